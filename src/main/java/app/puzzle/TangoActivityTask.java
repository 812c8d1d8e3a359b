/*
 * A delayed runnable that either triggers the post-solve ad or marks it pending on the view model,
 * depending on whether the activity is active.
 */
package app.puzzle;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;

/**
 * Posted one second after a puzzle is solved: shows the ad or reward dialog now when the activity is in the
 * foreground, else leaves it pending for onResume.
 */
public final class TangoActivityTask implements Runnable {
    public final TangoActivity activity;

    public TangoActivityTask(TangoActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finished or destroyed activity gets neither the ad nor the pending flag.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Inactive here means not in the foreground, so the ad waits for onResume instead of
        // showing over another screen.
        if (activity.getViewModel().getActive()) {
            activity.maybeShowAd();
        } else {
            activity.getViewModel().setAdPending(true);
        }
    }
}
