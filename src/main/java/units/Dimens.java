/*
 * Converts dp to pixels through TypedValue.applyDimension with the context's display metrics;
 * toPxInt rounds to the nearest pixel, so 10.3 dp at density 2 gives 20.6, then 21.
 */
package units;

import android.content.Context;
import android.util.TypedValue;

/** dp to pixel conversion with the context's display density. */
public final class Dimens {
    private Dimens() {
    }

    public static float toPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int toPxInt(Context context, float dp) {
        return Math.round(toPx(context, dp));
    }
}
