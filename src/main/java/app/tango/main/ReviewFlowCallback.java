package app.tango.main;

import common.ReviewClient;

import adapters.SuccessListenerAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import review.ReviewDetailsImpl;
import review.ReviewResultReceiver;

import runtime.Preconditions;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskRunners;
import tasks.TaskSource;

import taskutil.TaskHelpers;

/**
 * Runs when the review-info request finishes. On success it launches the review flow, and only
 * after that flow succeeds does it store the new ask count and threshold.
 */
public final class ReviewFlowCallback implements CompletionListener {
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
    public final void onComplete(PendingTask r) {
        Preconditions.checkParameterNotNull(r, "r");
        // A failed request does nothing, so the stored counters stay unchanged.
        if (r.isSuccessful()) {
            MainActivity activity = this.activity;
            ReviewClient reviewManager = activity.reviewManager;
            // A null manager is reported as an uninitialized property instead of failing later
            // inside the launch.
            if (reviewManager == null) {
                Preconditions.throwUninitialized("reviewManager");
                throw null;
            }
            ReviewDetailsImpl reviewInfo = (ReviewDetailsImpl) r.getResult();
            PendingTask launchFlowTask;
            // No-op review info completes at once with null, so the preference write still follows
            // without showing anything.
            if (reviewInfo.noOp) {
                launchFlowTask = TaskHelpers.forResult(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent);
                // The dialog activity gets the caller's current system UI visibility flags.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskSource taskSource = new TaskSource();
                Handler handler = (Handler) reviewManager.handler;
                // The receiver completes taskSource on the manager's handler when the flow reports
                // back.
                intent.putExtra("result_receiver", new ReviewResultReceiver(handler, taskSource));
                activity.startActivity(intent);
                launchFlowTask = taskSource.task;
            }
            Preconditions.checkValueNotNull(launchFlowTask, "launchReviewFlow(...)");
            RatingPrefsWriter ratingPrefsWriter = new RatingPrefsWriter(prefs, askCount, threshold);
            SuccessListenerAdapter successListener = new SuccessListenerAdapter(2, ratingPrefsWriter);
            // The writer runs on the main runner, and only on success.
            launchFlowTask.addSuccessListener(TaskRunners.main, successListener);
        }
    }
}
