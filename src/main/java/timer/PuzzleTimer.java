/*
 * Keeps a Chronometer in step with the play time stored in the view model's session. resume()
 * back-dates the session's startTime so counting continues, stop() folds the running interval into
 * elapsedMillis, and pause() does that and then saves. The session's timing flag stops a double
 * start from resetting the base and a double stop from counting twice; the chronometer only
 * displays, the session holds the time.
 */
package timer;

import android.os.SystemClock;
import android.widget.Chronometer;

import app.session.PuzzleSession;
import game.TangoViewModel;

/**
 * Drives the toolbar chronometer from the play time of the view model's session.
 */
public final class PuzzleTimer {
    public final Chronometer chronometer;
    public final TangoViewModel viewModel;

    public PuzzleTimer(Chronometer chronometer, TangoViewModel viewModel) {
        this.chronometer = chronometer;
        this.viewModel = viewModel;
    }

    /** Starts counting from the session's play time. */
    public void resume() {
        PuzzleSession session = viewModel.session;
        if (session == null || session.timing) return;
        // Back-dating by elapsedMillis continues the count: 4,000 ms played at clock 10,000 gives
        // startTime 6,000.
        session.startTime = SystemClock.elapsedRealtime() - session.elapsedMillis;
        session.timing = true;
        chronometer.setBase(session.startTime);
        chronometer.start();
    }

    /** Stops counting, keeps the play time in the session and saves it. */
    public void pause() {
        PuzzleSession session = viewModel.session;
        // Read before stop() clears the flag, so only a running timer triggers a save.
        boolean wasTiming = session != null && session.timing;
        stop();
        if (wasTiming) {
            viewModel.saveProgress();
        }
    }

    /** Stops counting and shows the session's play time (0 with no session). */
    public void stop() {
        PuzzleSession session = viewModel.session;
        long now = SystemClock.elapsedRealtime();
        if (session != null && session.timing) {
            session.elapsedMillis = now - session.startTime;
            session.timing = false;
        }
        chronometer.stop();
        chronometer.setBase(now - (session != null ? session.elapsedMillis : 0L));
    }
}
