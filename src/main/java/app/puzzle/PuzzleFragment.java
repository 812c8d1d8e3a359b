/*
 * Base fragment for the puzzle screen that keeps the host TangoActivity's menu items and bottom
 * bar in step with the puzzle state. Subclasses supply the view model and updateUi. onViewCreated
 * subscribes to the view model's buttonStates for the view's lifecycle and then calls
 * updateButtons. onResume calls updateUi each time the fragment resumes. onAttach rejects any host
 * that does not implement PuzzleFragmentListener, and updateButtons then treats that host as a
 * TangoActivity.
 */
package app.puzzle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import app.base.ObserverAdapter;
import databinding.ActivityBinding;
import app.db.ViewStateHandler;
import app.session.PuzzleSession;
import game.TangoViewModel;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class PuzzleFragment extends Fragment {
    public abstract TangoViewModel getViewModel();

    public void observeStateChanges() {
        LiveData buttonStates = getViewModel().buttonStates;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ViewStateHandler viewStateHandler = new ViewStateHandler(6, this);
        // Bound to the view lifecycle owner, so LiveData drops the observer when the view is
        // destroyed and a recreated view gets a new one.
        buttonStates.observe(viewLifecycleOwner, new ObserverAdapter(3, viewStateHandler));
    }

    public abstract void updateUi();

    public void updateButtons() {
        FragmentActivity activity = getActivity();
        // Returns quietly when the fragment is detached or the host lacks the listener interface.
        if (activity == null || !(activity instanceof PuzzleFragmentListener)) {
            return;
        }
        TangoActivity tangoActivity = (TangoActivity) activity;
        PuzzleSession puzzleSession = tangoActivity.getViewModel().currentPuzzle;
        boolean skipEnabled = false;
        // Enabled only when a puzzle exists, is not complete, and undoStack.index is above 0;
        // index 0 disables it.
        tangoActivity.setMenuItemEnabled(2131361881, (puzzleSession == null || puzzleSession.completion.isComplete() || puzzleSession.undoStack.index <= 0) ? false : true);
        PuzzleSession redoSession = tangoActivity.getViewModel().currentPuzzle;
        // Needs undoStack.index below the entry count; with 3 entries, index 2 enables it and
        // index 3 disables it.
        tangoActivity.setMenuItemEnabled(2131361877, (redoSession == null || redoSession.completion.isComplete() || redoSession.undoStack.index >= ((List) redoSession.undoStack.entries).size()) ? false : true);
        PuzzleSession navSession = tangoActivity.getViewModel().currentPuzzle;
        // A missing or complete puzzle gets the inert listener; an unfinished one gets a listener
        // that opens PauseActivity.
        if (navSession == null || (navSession != null && navSession.completion.isComplete())) {
            ActivityBinding activityBinding = tangoActivity.binding;
            if (activityBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            BottomAppBar bottomAppBar = (BottomAppBar) activityBinding.bottomAppBar;
            bottomAppBar.setNavigationIcon(2131230935);
            bottomAppBar.setNavigationOnClickListener(new PuzzleClickListener());
        } else {
            ActivityBinding activityBinding = tangoActivity.binding;
            if (activityBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            BottomAppBar bottomAppBar = (BottomAppBar) activityBinding.bottomAppBar;
            bottomAppBar.setNavigationIcon(2131230934);
            bottomAppBar.setNavigationOnClickListener(new ToolbarClickListener(tangoActivity, 0));
        }
        TangoViewModel viewModel = tangoActivity.getViewModel();
        // This item and the next share one rule: a current puzzle must exist and the previous
        // puzzle must be absent or incomplete.
        tangoActivity.setMenuItemEnabled(2131361860, (viewModel.currentPuzzle == null || (viewModel.previousPuzzle != null && viewModel.previousPuzzle.completion.isComplete())) ? false : true);
        TangoViewModel skipViewModel = tangoActivity.getViewModel();
        if (skipViewModel.currentPuzzle != null && (skipViewModel.previousPuzzle == null || !skipViewModel.previousPuzzle.completion.isComplete())) {
            skipEnabled = true;
        }
        tangoActivity.setMenuItemEnabled(2131361864, skipEnabled);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof PuzzleFragmentListener) {
        } else {
            // Thrown right after super.onAttach, so a wrong host fails at attach time, before
            // updateButtons runs.
            throw new IllegalArgumentException("Must implement PuzzleFragmentListener interface.");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Both run on every view creation, so each new view gets its own observer and current
        // button states.
        observeStateChanges();
        updateButtons();
    }
}
