/*
 * Holds the live state of one puzzle in play. Moves change cell shades on the PuzzleSolver grid,
 * the undo stack records them, and a timer based on SystemClock.elapsedRealtime counts play time.
 * The constructor rebuilds the stack from the text history() writes without applying any move to
 * the grid. After every applied move the grid recomputes its completion, which Completion reads.
 */
package app.session;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import move.Hint;
import move.PuzzleMove;
import solver.PuzzleSolver;

/**
 * A running puzzle: the grid (a PuzzleSolver built from the GridSpec row), its undo stack and its play time.
 */
public final class PuzzleSession {

    /** Whether the grid is solved. */
    public final class Completion {
        public boolean isComplete() {
            return grid.isSolved();
        }
    }

    /** The moves done so far; entries[0, index) are done, entries[index, size) can be redone. */
    public static final class UndoStack {
        public final ArrayList<PuzzleMove> entries = new ArrayList<>();
        public int index;
    }

    public final PuzzleSolver grid;
    public final Completion completion = new Completion();
    public final UndoStack undoStack = new UndoStack();
    /** True when the puzzle was unsolved at load, so solving it here is a new finish. */
    public boolean active;
    /** The elapsedRealtime base of the running timer: now - startTime is the play time. */
    public long startTime;
    /** The play time up to the last pause. */
    public long elapsedMillis;
    /** Whether the timer is running. */
    public boolean timing;

    public PuzzleSession(PuzzleSolver grid, long elapsedMillis, String history) {
        this.grid = grid;
        this.elapsedMillis = elapsedMillis;
        // Moving the base back by the saved time makes playedMillis go on from it: 30000 ms saved
        // at a clock of 100000 gives startTime 70000, and 5000 ms later the running time reads
        // 35000.
        this.startTime = SystemClock.elapsedRealtime() - elapsedMillis;
        readHistory(history);
        // This is read after readHistory, which leaves the grid untouched, so it reflects the
        // shades the grid was built with.
        this.active = !grid.isSolved();
    }

    /**
     * Applies the move's new shades (or, with {@code reverse}, its old shades in reverse order); with
     * {@code record} the move is pushed on the undo stack, dropping what could be redone.
     */
    public void applyMove(PuzzleMove move, boolean record, boolean reverse) {
        List<Hint> changes = move.changes;
        for (int i = 0; i < changes.size(); i++) {
            // Reversing walks the changes backwards and applies the old shades, so a cell changed
            // twice in one move returns to its first shade: 0 to 1, then 1 to 2, undoes as 2 to 1,
            // then 1 to 0.
            Hint hint = changes.get(reverse ? changes.size() - 1 - i : i);
            grid.cells[hint.cell].setShade(reverse ? hint.oldShade : hint.newShade);
        }
        if (record) {
            // Recording drops the redo tail first: with 5 entries and index 3, two entries are
            // removed, the move is added, and index becomes 4.
            while (undoStack.entries.size() > undoStack.index) {
                undoStack.entries.remove(undoStack.entries.size() - 1);
            }
            undoStack.entries.add(move);
            undoStack.index = undoStack.entries.size();
        }
        grid.updateCompletion();
    }

    public boolean undo() {
        if (undoStack.index <= 0) return false;
        // Undo lowers the index before reading so it names the last done move; redo reads first
        // and then advances, which keeps 0 <= index <= size.
        undoStack.index--;
        applyMove(undoStack.entries.get(undoStack.index), false, true);
        return true;
    }

    public boolean redo() {
        if (undoStack.index >= undoStack.entries.size()) return false;
        applyMove(undoStack.entries.get(undoStack.index), false, false);
        undoStack.index++;
        return true;
    }

    /** The play time now: running time while the timer runs, else the time at the last pause. */
    public long playedMillis() {
        return timing ? SystemClock.elapsedRealtime() - startTime : elapsedMillis;
    }

    /** The undo stack as text: the index, then one move per line. */
    public String history() {
        StringBuilder sb = new StringBuilder().append(undoStack.index);
        for (PuzzleMove move : undoStack.entries) {
            sb.append('\n').append(move);
        }
        return sb.toString();
    }

    private void readHistory(String history) {
        if (history == null || history.isEmpty()) return;
        String[] lines = history.split("\n");
        // The saved index is capped at the number of moves parsed. A malformed first line throws
        // NumberFormatException and leaves an empty stack, as would such an exception thrown by
        // PuzzleMove.parse.
        try {
            for (int i = 1; i < lines.length; i++) {
                undoStack.entries.add(PuzzleMove.parse(lines[i]));
            }
            undoStack.index = Math.min(Integer.parseInt(lines[0]), undoStack.entries.size());
        } catch (NumberFormatException e) {
            undoStack.entries.clear();
            undoStack.index = 0;
        }
    }
}
