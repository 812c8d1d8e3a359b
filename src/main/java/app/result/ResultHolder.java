/*
 * Wraps a solver message and its mistake marks as the single item of a new ListCursor, with the
 * cursor placed on that item.
 */
package app.result;

import app.grid2.GridCellMarker;
import app.grid2.ListCursor;
import marks.MistakeCollector;
import solver.SolverMessage;

/**
 * Companion of {@link ListCursor}: builds a cursor over one solver message and its cell marks.
 */
public final class ResultHolder {
    public ListCursor build(SolverMessage message, MistakeCollector marks) {
        ListCursor cursor = new ListCursor();
        cursor.items.add(new GridCellMarker(message, marks));
        cursor.index = 0;
        return cursor;
    }
}
