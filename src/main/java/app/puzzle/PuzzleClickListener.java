package app.puzzle;

import android.view.View;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;

/**
 * Navigation listener used when no puzzle is open or it is complete; clicks do nothing.
 */
public final class PuzzleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // noop
        int i = TangoActivity.UNSET_VALUE;
    }
}
