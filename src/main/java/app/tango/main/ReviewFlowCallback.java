/*
 * Handles the result of requesting in-app review info. On success it launches the Play review flow
 * from the main activity, and once that flow's task succeeds it uses a RatingPrefsWriter on the
 * main thread to save the ask count and next threshold. A failed request does nothing, so the
 * preferences keep their old values.
 */
package app.tango.main;

import com.google.android.play.core.review.ReviewManager;

import com.google.android.gms.tasks.OnSuccessListener;

import android.content.SharedPreferences;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;

import com.google.android.play.core.review.ReviewInfo;

import util.Preconditions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;


public final class ReviewFlowCallback implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    public final int askCount;
    public final int threshold;

    public ReviewFlowCallback(MainActivity activity, SharedPreferences prefs, int askCount, int threshold) {
        this.activity = activity;
        this.prefs = prefs;
        this.askCount = askCount;
        this.threshold = threshold;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> r) {
        Preconditions.checkParameterNotNull(r, "r");
        // A failed request leaves the preferences and the screen unchanged.
        if (r.isSuccessful()) {
            MainActivity activity = this.activity;
            ReviewManager reviewManager = activity.reviewManager;
            if (reviewManager == null) {
                // The activity's reviewManager must be set before this callback fires;
                // throwUninitialized reports it as unset, and the throw null ends the method if
                // that call ever returns.
                Preconditions.throwUninitialized("reviewManager");
                throw null;
            }
            ReviewInfo reviewInfo = r.getResult();
            Task<Void> launchFlowTask = reviewManager.launchReviewFlow(activity, reviewInfo);
            Preconditions.checkValueNotNull(launchFlowTask, "launchReviewFlow(...)");
            RatingPrefsWriter ratingPrefsWriter = new RatingPrefsWriter(prefs, askCount, threshold);
            OnSuccessListener<Void> successListener = ratingPrefsWriter::invoke;
            // The preferences are written only when the launch task succeeds, and the listener
            // runs on the main thread.
            launchFlowTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        }
    }
}
