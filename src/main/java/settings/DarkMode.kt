/*
 * Maps the dark-mode choices to their stored strings and their label resources for the settings
 * list.
 */
package settings

import androidx.annotation.StringRes
import com.cybetro.grid_puzzle.tango.R

/**
 * The choices of the "dark_mode" preference; value is what TangoApp.applyDarkMode reads. Both
 * "follow system" entries store "followSystem" (the default): SettingsFragment offers FOLLOW_SYSTEM
 * from Android 10 on and FOLLOW_SYSTEM_COMPAT (battery saver decides) before it.
 */
enum class DarkMode(val value: String, @StringRes val labelRes: Int) {
    DAY("day", R.string.dark_mode_day),
    NIGHT("night", R.string.dark_mode_night),
    /**
     * Shares "followSystem" with the next entry, so a lookup by stored value cannot tell the two
     * apart.
     */
    FOLLOW_SYSTEM("followSystem", R.string.dark_mode_follow_system),
    FOLLOW_SYSTEM_COMPAT("followSystem", R.string.dark_mode_battery_saver),
}
