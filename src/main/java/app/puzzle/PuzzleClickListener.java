/*
 * Click listener that ignores clicks; set on the bottom bar when no unfinished puzzle exists.
 */
package app.puzzle;

import android.view.View;

public final class PuzzleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // noop
    }
}
