/*
 * Holds a solver message and a MistakeCollector; applyMarks turns the collector's index list for
 * each mark into boolean flags on a grid's cells. Each call first clears six flags on every cell,
 * then sets one flag per mark kind. Mark and flag names do not match: ERROR sets rowError, MISTAKE
 * sets columnError and HIGHLIGHT_A sets regionError.
 */
package app.grid2;

import app.grid.Cell;
import app.grid.Grid;
import marks.MistakeCollector;
import solver.SolverMessage;

/**
 * Sets the flags of a grid's cells from the solver's mark lists in {@link CellMark}.
 */
public final class GridCellMarker {

    public final SolverMessage message;
    public final MistakeCollector marks;

    public GridCellMarker(SolverMessage message, MistakeCollector marks) {
        this.message = message;
        this.marks = marks;
    }

    public final void applyMarks(Grid grid) {
        Cell[] cellArray = grid.cells;

        // Clearing first stops flags from an earlier call from staying set on a cell that is no
        // longer listed.
        for (Cell cell : cellArray) {
            cell.rowError = false;
            cell.columnError = false;
            cell.regionError = false;
            cell.groupError = false;
            cell.hinted = false;
            cell.marked = false;
        }
        // color by solver mark list
        Iterable<Integer> intList;
        intList = marks.indicesFor(CellMark.ERROR);
        // A null list means the mark has no cells. Each index is a position in grid.cells, and an
        // index outside its range throws ArrayIndexOutOfBoundsException.
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].rowError = true;
        }
        intList = marks.indicesFor(CellMark.MISTAKE);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].columnError = true;
        }
        intList = marks.indicesFor(CellMark.SUPPORT);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].marked = true;
        }
        intList = marks.indicesFor(CellMark.HIGHLIGHT_A);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].regionError = true;
        }
        intList = marks.indicesFor(CellMark.HIGHLIGHT_B);
        if (intList != null){
            for (int ix : intList)
                // this mark sets no cell flag
                cellArray[ix].getClass();
        }

        intList = marks.indicesFor(CellMark.HIGHLIGHT_PATH_E);
        if (intList != null) {
            for (int ix : intList)
            cellArray[ix].groupError = true;
        }
        intList = marks.indicesFor(CellMark.HIGHLIGHT_PATH_S);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].hinted = true;
        }

    }
}
