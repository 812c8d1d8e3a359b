package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts density-independent pixels to pixels on the device's screen (no context needed). */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
