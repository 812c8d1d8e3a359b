/*
 * Lets Java callers convert dp to whole pixels with a static call that goes to Dimens.toPxInt.
 */
package app.util

import android.content.Context
import units.Dimens

/** Converts density-independent pixels to pixels for the context's screen. */
object DisplayUnits {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = Dimens.toPxInt(context, dp)
}
