package settings

import androidx.preference.Preference
import com.cybetro.grid_puzzle.tango.TangoApp
import java.io.Serializable
import r0.k_2

class PreferenceChangeListener(
    val fragment: SettingsFragment,
    val type: Int,
)   : k_2 {

    override fun f(preference: Preference, newValue: Serializable)
    {
        // Type 0 passes the new value to TangoApp.applyDarkMode; any other type recreates the
        // activity if one is attached.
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
    }
}
