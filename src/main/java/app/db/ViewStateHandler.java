/*
 * A function body handed to an observer: each state change refreshes the fragment's buttons and
 * then its board, ignoring both the value and the kind argument.
 */
package app.db;

import app.puzzle.PuzzleFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer body of a puzzle fragment's button states: each change updates the bottom-bar buttons and the board.
 */
public final class ViewStateHandler implements Function1<Object, Unit> {
    public final PuzzleFragment fragment;

    public ViewStateHandler(int kind, PuzzleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object state) {
        fragment.updateButtons();
        fragment.updateUi();
        return Unit.INSTANCE;
    }
}
