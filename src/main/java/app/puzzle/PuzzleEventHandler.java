/*
 * Kotlin function object that handles two kinds of events for a TangoActivity, chosen by kind.
 * Kind 0 takes a Boolean. False finishes the activity. True stops the puzzle timer and titles the
 * floating button with the difficulty label and one-based puzzle number. It also extends the
 * button when the current puzzle is complete and no reward dialog fragment exists. Any other kind
 * runs the one-time solve celebration: it pauses the timer, counts the solve in preferences, shows
 * the status text, marks the puzzle solved, disables up navigation and a menu item, and schedules
 * a TangoActivityTask. Both branches return Unit.
 */
package app.puzzle;

import timer.PuzzleTimer;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.session.PuzzleSession;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.appcompat.app.ActionBar;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.preference.PreferenceManager;
import databinding.ActivityBinding;

public final class PuzzleEventHandler implements Function1 {
    public final int kind;
    public final TangoActivity activity;

    public PuzzleEventHandler(TangoActivity tangoActivity, int kind) {
        this.kind = kind;
        this.activity = tangoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean ready = ((Boolean) obj).booleanValue();
                TangoActivity tangoActivity = this.activity;
                if (ready) {
                    PuzzleTimer puzzleTimer = tangoActivity.puzzleTimer;
                    if (puzzleTimer != null) {
                        puzzleTimer.stop();
                        Integer num = tangoActivity.getViewModel().puzzleNumber;
                        if (num != null) {
                            int intValue = num.intValue();
                            String string = tangoActivity.getResources().getString(tangoActivity.getViewModel().difficulty.labelRes);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            // Puzzle numbers are stored zero-based; for example, label L with
                            // puzzleNumber 4 gives the title "L #5".
                            String title = string + " #" + (intValue + 1);
                            ActivityBinding activityBinding = tangoActivity.binding;
                            if (activityBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((ExtendedFloatingActionButton) activityBinding.fab).setText(title);
                        }
                        PuzzleSession puzzleSession = tangoActivity.getViewModel().currentPuzzle;
                        // The button is extended only for a complete puzzle with a known number
                        // while no fragment tagged rewardDialog exists.
                        if (puzzleSession != null && puzzleSession.completion.isComplete() && tangoActivity.getSupportFragmentManager().findFragmentByTag("rewardDialog") == null && tangoActivity.getViewModel().puzzleNumber != null) {
                            ActivityBinding activityBinding = tangoActivity.binding;
                            if (activityBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((ExtendedFloatingActionButton) activityBinding.fab).extend();
                        }
                    } else {
                        // Reaching here means puzzleTimer was never assigned, and the
                        // uninitialized-property exception is thrown.
                        Intrinsics.throwUninitializedPropertyAccessException("puzzleTimer");
                        throw null;
                    }
                } else {
                    // A false value closes the puzzle screen without touching the timer or the
                    // button.
                    tangoActivity.finish();
                }
                return Unit.INSTANCE;
            }
            default: {
                PuzzleSession updated = (PuzzleSession) obj;
                TangoActivity tangoActivity = this.activity;
                // hasCelebrated guards the whole block, so later session updates after the
                // celebration do not count the solve again.
                if (!tangoActivity.getViewModel().hasCelebrated) {
                    PuzzleSession puzzleSession = tangoActivity.getViewModel().currentPuzzle;
                    if (puzzleSession != null && puzzleSession.completion.isComplete()) {
                        PuzzleSession activeSession = tangoActivity.getViewModel().currentPuzzle;
                        // Only an active session is celebrated; a complete but inactive one leaves
                        // hasCelebrated false, so a later update can still trigger it.
                        if (activeSession != null && activeSession.active) {
                            PuzzleTimer puzzleTimer = tangoActivity.puzzleTimer;
                            if (puzzleTimer != null) {
                                puzzleTimer.pause();
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(tangoActivity);
                                // The counter defaults to 0 when absent, so the first solve stores
                                // 1.
                                int finished = sharedPreferences.getInt("num_finished", 0);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putInt("num_finished", finished + 1);
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so this handler does not block on
                                // storage.
                                edit.apply();
                                ActivityBinding activityBinding = tangoActivity.binding;
                                if (activityBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((TextView) activityBinding.statusText).setVisibility(0);
                                tangoActivity.getViewModel().isSolved = true;
                                ActionBar actionBar = tangoActivity.getSupportActionBar();
                                if (actionBar != null) {
                                    actionBar.setDisplayHomeAsUpEnabled(false);
                                }
                                tangoActivity.setMenuItemEnabled(2131361878, false);
                                // The task runs on the main thread 1000 ms later; the flag below
                                // is set right away, without waiting for it.
                                new Handler(Looper.getMainLooper()).postDelayed(new TangoActivityTask(tangoActivity, 0), 1000L);
                                tangoActivity.getViewModel().hasCelebrated = true;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("puzzleTimer");
                                throw null;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
