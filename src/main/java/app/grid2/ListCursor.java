/*
 * Walks a list of GridCellMarker items in order, with index as the next position. Cursors come
 * from a shared ResultHolder through build, and next throws IllegalStateException once index
 * reaches the list size.
 */
package app.grid2;

import java.util.ArrayList;

import app.result.ResultHolder;
import solver.SolverMessage;

public final class ListCursor {
    public static final ResultHolder defaultListener = new ResultHolder();
    public final ArrayList items = new ArrayList();
    public int index;

    public static ListCursor build(SolverMessage message, marks.MistakeCollector marks) {
        return defaultListener.build(message, marks);
    }

    public final boolean hasNext() {
        return index < items.size();
    }

    public final GridCellMarker next() {
        if (!hasNext()) {
            throw new IllegalStateException("Check failed.");
        } else {
            return (GridCellMarker) items.get(index++);
        }
    }
}
