/*
 * Gathers cell indices per mark kind while a solver message is built, so they can be highlighted
 * afterwards; marks keep their insertion order and are never removed.
 */
package marks;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import app.grid2.CellMark;

/**
 * The cells a solver message points at: for each {@link CellMark} the cell indices, in the order marked.
 */
public final class MistakeCollector {
    private final EnumMap<CellMark, List<Integer>> marks = new EnumMap<>(CellMark.class);

    public void mark(CellMark mark, int cell) {
        List<Integer> list = marks.get(mark);
        // A mark's list is made on first use, so indicesFor can tell an unused mark (null) from a
        // used one.
        if (list == null) {
            list = new ArrayList<>();
            marks.put(mark, list);
        }
        // Duplicates are kept: marking cell 5 twice lists it twice.
        list.add(cell);
    }

    public void markAll(CellMark mark, Iterable<Integer> cells) {
        for (int cell : cells) {
            mark(mark, cell);
        }
    }

    /** The cells with this mark, or null when none has it. */
    public Iterable<Integer> indicesFor(CellMark mark) {
        // The stored list itself is returned, so marks added later show up in it.
        return marks.get(mark);
    }
}
