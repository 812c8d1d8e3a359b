/*
 * Pushes a view's bottom margin above the system bars when window insets arrive, adding 16 dp for
 * variant 0 and 12 dp for any other variant, then consumes the insets so child views receive none.
 */
package app.level.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.util.DisplayUnits
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity

class LevelInsetsListener(private val activity: LevelActivity, private val variant: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (variant) {
        0 -> {
            val i = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val margin = DisplayUnits.dpToPx(activity, 16f)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The margin is the bar height plus the converted dp value and is assigned afresh
                // on each inset dispatch, so repeated calls do not accumulate.
                bottomMargin = i.bottom + margin
            }
            WindowInsetsCompat.CONSUMED
        }
        else -> {
            val r = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val margin = DisplayUnits.dpToPx(activity, 12f)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = r.bottom + margin
            }
            WindowInsetsCompat.CONSUMED
        }
    }
}
