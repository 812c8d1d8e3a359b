package app.util

import android.content.Context
import kotlin.math.roundToInt

/** Converts density-independent pixels to pixels for the context's screen. */
object DisplayUnits {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
