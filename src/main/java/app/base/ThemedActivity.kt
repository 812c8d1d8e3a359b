/*
 * Base activity that applies the user's stored colour theme and, on newer platforms, an
 * orientation policy. onCreate maps the theme name to a style before the superclass creates the
 * window, then watches billing status to refresh the options menu. onResume compares the theme's
 * colorThemeName attribute with the stored preference and recreates the activity when they differ,
 * so a change made on another screen takes effect on return. getColorTheme is shared by both paths
 * and stores a default on first use.
 */
package app.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetricsCalculator
import app.billing.BillingRepository
import com.cybetro.grid_puzzle.tango.R
import com.cybetro.grid_puzzle.tango.TangoApp

abstract class ThemedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Unknown names fall back to the Paper style, the same as "paper" itself.
        val themeRes = when (getColorTheme()) {
            "paper" -> R.style.Theme_JigsawPuzzle_Paper
            "bright_blue" -> R.style.Theme_JigsawPuzzle_BrightBlue
            "blue" -> R.style.Theme_JigsawPuzzle_Blue
            "dark_blue" -> R.style.Theme_JigsawPuzzle_DarkBlue
            "purple" -> R.style.Theme_JigsawPuzzle_Purple
            "red" -> R.style.Theme_JigsawPuzzle_Red
            "orange" -> R.style.Theme_JigsawPuzzle_Orange
            "yellow" -> R.style.Theme_JigsawPuzzle_Yellow
            "green" -> R.style.Theme_JigsawPuzzle_Green
            "teal" -> R.style.Theme_JigsawPuzzle_Teal
            else -> R.style.Theme_JigsawPuzzle_Paper
        }
        // The theme must be set before super.onCreate so that the window and any inflated views
        // use it.
        setTheme(themeRes)
        super.onCreate(savedInstanceState)

        // Orientation is only set on BAKLAVA (API 36) and later. Older releases leave requestedOrientation
        // untouched.
        if (Build.VERSION.SDK_INT >= 36
        ) {
            // Large windows may take any orientation the user allows, while small ones are locked
            // to portrait.
            requestedOrientation = if (!isSmallScreen()
            ) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // Invalidating the menu on each billing status change lets menu items be recomputed when
        // purchases change.
        BillingRepository.services
            .forApp(application as TangoApp)
            .status
            .observe(
                this,
                { invalidateOptionsMenu() })
    }

    override fun onResume() {
        super.onResume()
        val value = TypedValue()
        // Each theme style carries its own name in colorThemeName. A mismatch with the stored
        // preference means the preference changed while this activity was in the background, and
        // recreate runs onCreate again with the new style.
        theme.resolveAttribute(
            R.attr.colorThemeName,
            value,
            true
        )
        if (value.string != getColorTheme()) {
            recreate()
        }
    }

    /**
     * Returns the stored name when one exists. Otherwise it writes the app's current themeColor
     * value and returns it, so later calls and onResume compare against the same name. apply saves
     * asynchronously.
     */
    fun getColorTheme(): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val returnValue = sharedPreferences.getString(
            "color_theme",
            null
        )
        if (returnValue != null) {
            return returnValue
        } else {
            val defaultValue =
                (application as TangoApp).themeColor.value
            val editor = sharedPreferences.edit()
            editor.putString(
                "color_theme",
                defaultValue
            )
            editor.apply()
            return defaultValue
        }
    }

    // Small unless the window reaches at least 600dp wide and 480dp high.
    fun isSmallScreen(): Boolean {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        // Pixel bounds are converted to dp. For example, 800 by 1200 px at density 2 gives 400 by
        // 600 dp, whose width is under 600, so the window counts as small.
        val widthDp = metrics.bounds.width() / metrics.density
        val heightDp = metrics.bounds.height() / metrics.density
        val sizeClass =
            WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(widthDp, heightDp)
        return !(sizeClass.minWidthDp >= 600
                && sizeClass.minHeightDp >= 480)
    }
}
