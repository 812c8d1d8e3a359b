/*
 * A full-width strip coloured with the theme's primary colour, whose height tracks the status-bar
 * inset. The insets listener set in init sizes it whenever insets are dispatched to it, and
 * subclasses inherit this unchanged.
 */
package edge

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.color.MaterialColors

/**
 * Added as the last child of a screen's root on Android 16 and later, where edge-to-edge can no
 * longer be switched off: it paints the status-bar strip at the top of the window with the
 * theme's primary colour (the toolbar colour), and sizes itself from the status-bar insets.
 * index tells the screens apart (0 About ... 9 Shop); the view behaves the same for all.
 */
open class EdgeToEdgeView(activity: Activity, index: Int) : View(activity) {

    init {
        // Height starts at 0, so the strip takes no space until the first insets arrive.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        // Falls back to transparent when the theme has no colorPrimary.
        setBackgroundColor(
            MaterialColors.getColor(activity, com.google.android.material.R.attr.colorPrimary, Color.TRANSPARENT)
        )
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val params = view.layoutParams
            // Reassigns layoutParams only on a real change, since each assignment requests a new
            // layout pass.
            if (params.height != top) {
                params.height = top
                view.layoutParams = params
            }
            // Not consumed: the other children still receive the insets.
            insets
        }
    }
}
