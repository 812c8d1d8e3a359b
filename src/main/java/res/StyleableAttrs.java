package res;

import com.cybetro.grid_puzzle.tango.R;

/**
 * Styleable attribute tables of the app's custom views.
 */
public final class StyleableAttrs {
    /** TangoView colours: 2 cell, 4 background and grid lines, 5 error overlay, 6 correct, 77 locked, 78 dots, 79 wrong, 80 links. */
    public static final int[] tangoViewAttrs = R.styleable.TangoView;
}
