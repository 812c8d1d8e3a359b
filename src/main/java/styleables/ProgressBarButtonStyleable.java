/*
 * Holds the index-ordered attribute array of ProgressBarButton from the app's R.styleable, for
 * reading that view's XML attributes by position.
 */
package styleables;

import com.cybetro.grid_puzzle.tango.R;

/**
 * Attributes of ProgressBarButton (res/values/attrs_main.xml), in index order: 0 label,
 * 1 stroke colour, 2 stroke width (unused), 3 first amount colour, 4 first+second amount colour,
 * 5 text colour.
 */
public final class ProgressBarButtonStyleable {
    private ProgressBarButtonStyleable() {
    }

    public static final int[] ATTRIBUTES = R.styleable.ProgressBarButton;
}
