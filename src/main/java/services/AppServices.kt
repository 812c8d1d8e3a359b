package services

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

/**
 * App-wide services, set up once by TangoApp.onCreate (`AppServices.instance.init(app)`).
 * [menuStatus] changes whenever a setting changes; screens with the main menu observe it and
 * rebuild their menu. Its value is the key of the last changed setting.
 */
class AppServices private constructor() {

    private val status = MutableLiveData<String?>()

    /** Observed by MenuActivity to invalidate the options menu. */
    val menuStatus: LiveData<String?> get() = status

    var appContext: Context? = null
        private set

    // SharedPreferences keeps its listeners weakly, so the listener is held here.
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key -> status.postValue(key) }

    fun init(context: Context) {
        if (appContext != null) return
        val app = context.applicationContext ?: context
        appContext = app
        PreferenceManager.getDefaultSharedPreferences(app)
            .registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    companion object {
        @JvmField
        val instance = AppServices()

        @JvmStatic
        fun current(): AppServices = instance
    }
}
