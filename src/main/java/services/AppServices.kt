/*
 * A process-wide singleton created when the companion loads; init only hooks up the preference
 * listener, so menuStatus holds no value until the first setting changes.
 */
package services

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

/**
 * App-wide services, set up once by TangoApp.onCreate (`AppServices.instance.init(app)`).
 * [menuStatus] changes whenever a setting changes; screens with the main menu observe it and
 * rebuild their menu. Its value is the key of the last changed setting.
 */
class AppServices private constructor() {

    /** Observed by MenuActivity to invalidate the options menu. */
    val menuStatus = MutableLiveData<String?>()

    // SharedPreferences keeps its listeners weakly, so the listener is held here.
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key -> menuStatus.postValue(key) }

    /**
     * Listens to the default SharedPreferences only, so changes in other preference files do not
     * reach menuStatus.
     */
    fun init(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    companion object {
        @JvmField
        val instance = AppServices()

        /**
         * Returns the same object as instance, and gives Java callers a static method.
         */
        @JvmStatic
        fun current(): AppServices = instance
    }
}
