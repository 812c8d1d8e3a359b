/*
 * Handles a preference change by type: 0 applies the new value as a dark-mode string through
 * TangoApp, and any other type recreates the fragment's activity if there is one. The change is
 * always accepted.
 */
package settings

import androidx.preference.Preference
import com.cybetro.grid_puzzle.tango.TangoApp

class PreferenceChangeListener(
    val fragment: SettingsFragment,
    val type: Int,
)   : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean
    {
        when(type)
        {
            0 -> {
                // Fails early if the fragment has no app yet
                fragment.app
                TangoApp.applyDarkMode(newValue as String)
            }
            else -> {
                fragment.activity
                    ?.recreate()
            }
        }
        return true
    }
}
