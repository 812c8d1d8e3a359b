/*
 * Ties each colour theme to its stored key and its label string; the stored key, not the enum
 * name, is what lasts between runs.
 */
package settings

import androidx.annotation.StringRes
import com.cybetro.grid_puzzle.tango.R

/**
 * The ten colour themes. value is the key stored under the "color_theme" preference; ThemedActivity
 * maps it to a Theme.JigsawPuzzle.* style. labelRes names the theme in the settings list.
 */
enum class ThemeColor(val value: String, @StringRes val labelRes: Int) {
    /**
     * Changing a value string leaves preferences saved under the old string matching no entry.
     */
    PAPER("paper", R.string.theme_paper),
    BRIGHT_BLUE("bright_blue", R.string.theme_bright_blue),
    BLUE("blue", R.string.theme_blue),
    DARK_BLUE("dark_blue", R.string.theme_dark_blue),
    PURPLE("purple", R.string.theme_purple),
    RED("red", R.string.theme_red),
    ORANGE("orange", R.string.theme_orange),
    YELLOW("yellow", R.string.theme_yellow),
    GREEN("green", R.string.theme_green),
    TEAL("teal", R.string.theme_teal),
}

/** The settings screen's name for the same enum. */
typealias ColorTheme = ThemeColor
