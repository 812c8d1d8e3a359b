package app.grid2;

import com.google.android.gms.internal.ads.Gd;

import app.grid.Cell;
import app.grid.Grid;
import marks.MistakeCollector;

/**
 * Sets the flags of a grid's cells from the solver's mark lists in {@link CellMark}.
 */
public final class GridCellMarker {

    public final Gd controller;
    public final MistakeCollector solver;

    public GridCellMarker(Gd gd, MistakeCollector mistakeCollector) {
        this.controller = gd;
        this.solver = mistakeCollector;
    }

    /**
     * First clears all six flags, so no mark left over from an earlier call survives. Each index
     * must fall within grid.cells, or an ArrayIndexOutOfBoundsException is thrown. A null list
     * means no cell has that mark.
     */
    public final void applyMarks(Grid grid) {
        Cell[] cellArray = grid.cells;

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
        // ERROR sets rowError and MISTAKE sets columnError, so the flag names do not match the
        // mark names.
        intList = solver.indicesFor(CellMark.ERROR);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].rowError = true;
        }
        intList = solver.indicesFor(CellMark.MISTAKE);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].columnError = true;
        }
        intList = solver.indicesFor(CellMark.SUPPORT);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].marked = true;
        }
        // HIGHLIGHT_A sets regionError, HIGHLIGHT_PATH_E sets groupError and HIGHLIGHT_PATH_S sets
        // hinted.
        intList = solver.indicesFor(CellMark.HIGHLIGHT_A);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].regionError = true;
        }
        intList = solver.indicesFor(CellMark.HIGHLIGHT_B);
        if (intList != null){
            for (int ix : intList)
                // this mark sets no cell flag
                cellArray[ix].getClass();
        }

        intList = solver.indicesFor(CellMark.HIGHLIGHT_PATH_E);
        if (intList != null) {
            for (int ix : intList)
            cellArray[ix].groupError = true;
        }
        intList = solver.indicesFor(CellMark.HIGHLIGHT_PATH_S);
        if (intList != null) {
            for (int ix : intList)
                cellArray[ix].hinted = true;
        }

    }
}
