/*
 * Click listener whose action depends on kind. Kind 0 opens PauseActivity with the difficulty
 * level, puzzle index and elapsed puzzle time. Any other kind calls proceedToNext on the activity.
 */
package app.puzzle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.session.PuzzleSession;

import com.cybetro.grid_puzzle.shared.ui.pause.PauseActivity;
import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final TangoActivity activity;

    public ToolbarClickListener(TangoActivity tangoActivity, int kind) {
        this.kind = kind;
        this.activity = tangoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TangoActivity tangoActivity = this.activity;
                Intent intent = new Intent(tangoActivity, PauseActivity.class);
                intent.putExtra("difficulty_level", tangoActivity.getViewModel().difficultyLevel);
                intent.putExtra("puzzle_index", tangoActivity.getViewModel().puzzleIndex);
                PuzzleSession puzzleSession = tangoActivity.getViewModel().currentPuzzle;
                // Elapsed time is elapsedRealtime minus the session's startTime; for example, a
                // start of 10000 and a current 25000 send 15000 ms. With no session it sends 0.
                intent.putExtra("puzzle_time", puzzleSession != null ? SystemClock.elapsedRealtime() - puzzleSession.startTime : 0L);
                tangoActivity.startActivity(intent);
                return;
            default:
                this.activity.proceedToNext();
                return;
        }
    }
}
