package app.db;

import app.puzzle.PuzzleFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer body of a puzzle fragment's button states: each change updates the bottom-bar buttons and the board.
 */
public final class ViewStateHandler implements Function1<Object, Unit> {
    public final int kind;
    public final PuzzleFragment fragment;

    public ViewStateHandler(int kind, Object owner) {
        this.kind = kind;
        this.fragment = (PuzzleFragment) owner;
    }

    @Override
    public Unit invoke(Object state) {
        fragment.updateButtons();
        fragment.updateUi();
        return Unit.INSTANCE;
    }
}
