/*
 * Holds a group's cells in the array passed in, used as given without copying.
 */
package groups;

import app.grid.Cell;

/**
 * A line (row or column) or a region of a grid; cells in line order.
 */
public final class CellGroup {
    public final Cell[] cells;

    public CellGroup(Cell[] cells) {
        this.cells = cells;
    }
}
