/*
 * One class stands in for several callback interfaces, and the integer type passed at construction
 * selects each callback's behavior. create returns Firebase components or executors, onFailure
 * logs a Crashlytics settings error, and a forwards to one method of its argument.
 * onApplyWindowInsets moves a view above the system bars, and onPreferenceChange switches the
 * app's locales. Each instance is meant for one role, so the type given must match the interface
 * it is registered under.
 */
package app.about

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar
import com.google.firebase.platforminfo.LibraryVersion
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.Serializable

class CallbackDispatcher(val type: Int) :
    OnApplyWindowInsetsListener,
    ComponentFactory<Any>,
    Q0.q_2,
    Preference.OnPreferenceChangeListener,
    W3.A_2,
    Deferred.DeferredHandler<Any>,
    OnFailureListener {
    /**
     * Type 1 and types 7 and 8 delegate to the registrars' factories. Types 24, 25 and 26 return
     * the background, blocking and lite executors, and any other type falls through to the UI
     * executor.
     */
    override fun create(container: ComponentContainer): Any {
        return when (type) {
            1 -> FirebaseInstallationsRegistrar.a(container)
            4 -> {
                // Collects every registered LibraryVersion component and combines it with the
                // global version registrar to build the user-agent publisher.
                val set = container.setOf(
                    Qualified.unqualified(LibraryVersion::class.java)
                )
                DefaultUserAgentPublisher(set, GlobalLibraryVersionRegistrar.getInstance())
            }
            7 -> FirebaseSessionsRegistrar.b(container)
            8 -> FirebaseSessionsRegistrar.a(container)
            24 -> ExecutorsRegistrar.BG_EXECUTOR.get()
            25 -> ExecutorsRegistrar.BLOCKING_EXECUTOR.get()
            26 -> ExecutorsRegistrar.LITE_EXECUTOR.get()
            else -> UiExecutor.INSTANCE
        }
    }

    /**
     * Logs the failure whatever the type, so any instance works as this failure listener.
     */
    override fun onFailure(exception: Exception) {
        Log.e(
            "FirebaseCrashlytics",
            "Error fetching settings.",
            exception
        )
    }

    override fun handle(provider: Provider<Any>) {
        when (type) {
            23 -> {
                return
            }
            else -> {
                provider.get()!!
                throw ClassCastException()
            }
        }
    }

    override fun a(
        prefs: Q0.p_2,
        type: Q0.r_2
    ) {
        // Uses this.type because the parameter named type shadows the field; 12 and the else
        // branch call methods that take no argument.
        when (this.type) {
            9 -> prefs.a(type)
            10 -> prefs.f(type)
            11 -> prefs.d(type)
            12 -> prefs.b()
            else -> prefs.c()
        }
    }

    private fun ignoreProvider(provider: Provider<Any>) {}

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Reads only the bottom inset of the system bars (status and navigation bars) and ignores
        // the other edges.
        insets.getInsets(WindowInsetsCompat.Type.systemBars())
            .run {
                // Every branch, the else included, does the same thing: it sets the view's bottom
                // margin to the bottom system-bar inset and reassigns layoutParams so a new layout
                // is requested. For example, a 48 px navigation bar gives a 48 px bottom margin.
                when (this@CallbackDispatcher.type) {
                    // The cast requires the view's parent to give it margin layout params;
                    // otherwise a ClassCastException is thrown.
                    0 -> {
                        (v.layoutParams
                                as ViewGroup.MarginLayoutParams
                        ).run {
                            bottomMargin = bottom
                            v.layoutParams = this
                        }
                    }
                    2 -> {
                        (v.layoutParams
                                as ViewGroup.MarginLayoutParams
                        ).run {
                            bottomMargin = bottom
                            v.layoutParams = this
                        }
                    }
                    3 -> {
                        (v.layoutParams
                                as ViewGroup.MarginLayoutParams
                        ).run {
                            bottomMargin = bottom
                            v.layoutParams = this
                        }
                    }
                    5 -> {
                        (v.layoutParams
                                as ViewGroup.MarginLayoutParams
                        ).run {
                            bottomMargin = bottom
                            v.layoutParams = this
                        }
                    }
                    else -> {
                        (v.layoutParams
                                as ViewGroup.MarginLayoutParams
                        ).run {
                            bottomMargin = bottom
                            v.layoutParams = this
                        }
                    }
                }
            }
        // Returning CONSUMED stops the insets from reaching the view's children, so they do not
        // apply them again.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        // "default" maps to an empty locale list, which makes AppCompat follow the system locale.
        // Any other value is parsed as comma-separated language tags, and a non-String value
        // throws ClassCastException.
        val newLocales = if (newValue == "default"
        ) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(newValue as String)
        }
        AppCompatDelegate.setApplicationLocales(newLocales)
        // Returning true lets the preference store the new value.
        return true
    }
}
