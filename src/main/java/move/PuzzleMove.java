/*
 * Turns a move's cell edits into one string and back again, so a sequence of moves can be kept as
 * text.
 */
package move;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of cell changes that is done and undone as one step.
 */
public final class PuzzleMove {
    public final List<Hint> changes;

    public PuzzleMove(List<Hint> changes) {
        // Copied, so later changes to the caller's list do not alter the move.
        this.changes = new ArrayList<>(changes);
    }

    /** History form: the changes as "cell:old:new" joined by commas. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Hint hint : changes) {
            if (sb.length() > 0) sb.append(',');
            // Two hints 3:0:1 and 4:1:2 give "3:0:1,4:1:2".
            sb.append(hint);
        }
        return sb.toString();
    }

    /** Reads the form written by {@link #toString()}. */
    public static PuzzleMove parse(String text) {
        List<Hint> list = new ArrayList<>();
        for (String part : text.split(",")) {
            String[] f = part.split(":");
            // Parts without exactly three fields are dropped, so "" yields an empty move; a
            // non-number inside a three-field part throws NumberFormatException.
            if (f.length == 3) {
                // Layer 0 and false are passed because the text does not hold them.
                list.add(new Hint(Integer.parseInt(f[0]), 0, Integer.parseInt(f[1]), Integer.parseInt(f[2]), false));
            }
        }
        return new PuzzleMove(list);
    }
}
