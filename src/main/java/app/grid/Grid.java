/*
 * Builds a row-major array of Cell objects from a GridSpec, filling absent shade, lock and
 * fixed-value arrays with zeros. It groups the cells into rows and columns, and into regions when
 * a partition is given, after checking the partition's size. neighborIndex turns a (row, column)
 * offset into a cell index. updateCompletion recomputes error marks and completionPercent after
 * shades change, as clearShades does. updateCompletion casts this to PuzzleSolver, so any concrete
 * grid that is not a PuzzleSolver makes that call throw ClassCastException.
 */
package app.grid;

import groups.CellGroup;

import kotlin.Pair;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.db.GridSpec;

import solver.PuzzleSolver;

import app.grid2.GridCellMarker;
import app.grid2.ListCursor;

import kotlin.math.MathKt;

/**
 * Abstract class that represents a grid.
 */
public abstract class Grid {
    /**
     * Offsets are (row delta, column delta) pairs for neighborIndex; both are set in the static
     * block.
     */
    public static final Pair<Integer, Integer> RIGHT;
    public static final Pair<Integer, Integer> DOWN;
    public final int rows;
    public final int columns;
    /**
     * Row-major: the cell at row r, column c has index columns × r + c.
     */
    public final Cell[] cells;
    public final int cellCount;
    /**
     * Ranges from 0 to 100, and is 100 only when every non-fixed cell is shaded and no cell has
     * rowError.
     */
    public int completionPercent;
    public final int[] regionSizes;
    public final CellGroup[] rowGroups;
    public final CellGroup[] columnGroups;

    /**
     * Constructs a Grid.
     *
     * @param spec the grid spec to construct from.
     *
     * @throws IllegalArgumentException if the region partition does not have one entry per cell.
     */
    public Grid(GridSpec spec) {
        rows = spec.numRows;
        columns = spec.numCols;
        cellCount = rows * columns;
        // The copies of the puzzle and the partition are not kept.
        int[][] puzzle = spec.headers;
        if (puzzle != null) {
            ArrayList<int[]> list = new ArrayList<>(puzzle.length);
            for (int[] p : puzzle) {
                list.add(p.clone());
            }
            int[][] puzzleCopy = list.toArray(new int[0][]);
        }
        int[] partition = spec.partition;
        if (partition != null) {
            int[] partitionCopy = partition.clone();
        }
        Integer maxGroup = null;
        regionSizes = spec.betweenCellValues != null ? spec.betweenCellValues.clone() : null;
        int[] values = spec.values != null
                ? spec.values.clone()
                : null;
        // An absent array defaults to cellCount zeros or false values. A given array shorter than
        // cellCount makes the loop below throw ArrayIndexOutOfBoundsException.
        if (values == null) {
            values = new int[cellCount];
            for (int i = 0; i < cellCount; i++) {
                values[i] = 0;
            }
        }
        boolean[] locked = spec.fixedShadesMask != null
                ? spec.fixedShadesMask.clone()
                : null;
        if (locked == null) {
            locked = new boolean[cellCount];
            for (int i = 0; i < cellCount; i++) {
                locked[i] = false;
            }
        }
        int[] shades = spec.shades != null
                ? spec.shades.clone()
                : null;
        boolean[] fixedValues = spec.fixedValuesMask != null
                ? spec.fixedValuesMask.clone()
                : null;
        if (fixedValues == null) {
            fixedValues = new boolean[cellCount];
            for (int i = 0; i < cellCount; i++) {
                fixedValues[i] = false;
            }
        }
        if (shades == null) {
            shades = new int[cellCount];
            for (int i = 0; i < cellCount; i++) {
                shades[i] = 0;
            }
        }
        cells = new Cell[cellCount];
        for (int i = 0; i < cellCount; i++) {
            int value = values[i];
            // Each Cell gets its own index, with locked taken from fixedShadesMask and fixedValue
            // from fixedValuesMask.
            cells[i] = new Cell(i, shades[i], locked[i], fixedValues[i]);
        }
        // Row i holds indexes columns × i through columns × i + columns − 1; for example, row 2 of
        // a 6-column grid is 12 to 17. Groups share the Cell objects rather than copies.
        rowGroups = new CellGroup[rows];
        for (int i = 0; i < rows; i++) {
            Cell[] rowCells = new Cell[columns];
            for (int j = 0; j < columns; j++) {
                rowCells[j] = cells[(columns * i) + j];
            }
            rowGroups[i] = new CellGroup(rowCells);
        }
        // Column i steps by columns; for example, column 1 of a 6 × 6 grid is 1, 7, 13, 19, 25,
        // 31.
        columnGroups = new CellGroup[columns];
        for (int i = 0; i < columns; i++) {
            Cell[] colCells = new Cell[rows];
            for (int j = 0; j < rows; j++) {
                colCells[j] = cells[(columns * j) + i];
            }
            columnGroups[i] = new CellGroup(colCells);
        }
        // Partition entries are the region id of each cell, and the size check runs before any
        // region is built.
        if (partition != null) {
            if (partition.length != cellCount) {
                throw new IllegalArgumentException("Wrong partition size");
            }
            if (partition.length != 0) {
                int max = partition[0];
                int lastIndex = partition.length - 1;
                if (1 <= lastIndex) {
                    for (int i = 1; i <= lastIndex; i++) {
                        int value = partition[i];
                        if (max < value) {
                            max = value;
                        }
                    }
                }
                maxGroup = max;
            }
            // The region count is the largest id plus one, so ids 0 to 5 give 6 regions. An id
            // that no cell uses gives an empty region, and a negative id throws
            // ArrayIndexOutOfBoundsException.
            int groupCount = maxGroup.intValue() + 1;
            List[] lists = new List[groupCount];
            for (int i = 0; i < groupCount; i++) {
                lists[i] = new ArrayList<Cell>();
            }
            int i = 0;
            for (int group : partition) {
                lists[group].add(cells[i]);
                i++;
            }
            CellGroup[] regionGroups = new CellGroup[groupCount];
            for (int group = 0; group < groupCount; group++) {
                regionGroups[group] = new CellGroup((Cell[]) lists[group].toArray(new Cell[0]));
            }
        }
    }

    /**
     * Returns the index of the cell at the given row and column [offset] from the cell at [index].
     *
     * @param index the index of the cell to get the neighbor from.
     * @param offset the row and column offset to the neighbor.
     *
     * @return null if there is no such neighbor
     */
    public final Integer neighborIndex (int index, Pair<Integer, Integer> offset) {
        int row = offset.getFirst();
        int col = offset.getSecond();
        int colIndex = index % columns;
        if (colIndex + col < 0 || colIndex + col >= columns) {
            return null;
        }
        if (((columns * row) + col) + index < 0 || ((columns * row) + col) + index >= cellCount) {
            return null;
        }
        return ((columns * row) + col) + index;
    }

    /**
     * Returns the shade of the cell at [index].
     */
    public final int shadeAt (int index) {
        return cells[index].shade;
    }

    /**
     * Returns the list of shades for each cell in the grid.
     */
    public final int[] shades() {
        int[] result = new int[cellCount];
        for (int i = 0; i < cellCount; i++) {
            result[i] = cells[i].shade;
        }
        return result;
    }

    /**
     * Reads completionPercent, so it is only current after updateCompletion has run.
     */
    public final boolean isSolved() {
        return completionPercent == 100;
    }

    /**
     * Resets the shades of all cells that are not fixed.
     */
    public final void clearShades() {
        // Fixed-value cells are skipped because setShade throws for them; completion is recomputed
        // afterwards.
        for (int i = 0; i < cells.length; i++) {
            Cell cell = cells[i];
            boolean z = cell.locked;
            if (!z && z) {
                throw new IllegalArgumentException("Value of fixedValue cell cannot be changed");
            }
            if (!cell.fixedValue) {
                cell.setShade(0);
            }
        }
        updateCompletion();
    }

    /**
     * Updates the [completionPercent] of the grid.
     */
    public final void updateCompletion() {
        // The first error found is stored as the solver's result. If it yields a marker, that
        // marker sets the error flags; otherwise every cell's flags are cleared.
        ListCursor listCursor = ((PuzzleSolver)this).findFirstError();
        ((PuzzleSolver)this).result = listCursor;
        GridCellMarker marker;
        if (listCursor != null && (marker = listCursor.next()) != null) {
            marker.applyMarks((PuzzleSolver)this);
        } else {
            for (Cell cell : cells) {
                cell.rowError = false;
                cell.columnError = false;
                cell.regionError = false;
                cell.groupError = false;
                cell.hinted = false;
                cell.marked = false;
            }
        }
        // Fixed-value cells count towards neither the total nor the shaded cells.
        int countableCells = 0;
        for (Cell cell : cells) {
            if (!cell.fixedValue) {
                ++countableCells;
            }
        }
        int completedCells = 0;
        for (Cell cell : cells) {
            if (!cell.fixedValue && cell.shade != 0) {
                ++completedCells;
            }
        }
        int completion;
        // Partial progress is rounded and clamped to 1 to 99. Example: with 30 countable cells, 15
        // shaded give 50. With 300 cells, 1 shaded rounds to 0 and becomes 1, and 299 rounds to
        // 100 and becomes 99.
        if (completedCells == 0) {
            completion = 0;
        } else if (completedCells == countableCells) {
            completion = 100;
            // A fully shaded grid with any rowError shows 99, so only an error-free grid reaches
            // 100.
            for (Cell cell : cells) {
                if (cell.rowError) {
                    completion = 99;
                    break;
                }
            }
        } else {
            completion = Math.min(99, Math.max(1, MathKt.roundToInt(((float)(completedCells) / countableCells) * 100)));
        }
        ((PuzzleSolver)this).completionPercent = completion;
    }

    static {
        // Builds the four orthogonal, eight surrounding and four forward offset lists; only RIGHT
        // and DOWN are kept in fields.
        Pair[] allDirections = new Pair[8];
        Pair[] directions = new Pair[4];
        Pair<Integer, Integer> up = directions[0] = new Pair<>(-1, 0);
        RIGHT = new Pair<>(0, 1);
        DOWN = new Pair<>(1, 0);
        Pair<Integer, Integer> left = new Pair<>(0, -1);
        directions[1] = RIGHT;
        directions[2] = DOWN;
        directions[3] = left;
        allDirections[0] = up;
        ArraysKt.toList(directions);
        allDirections[1] = new Pair<>(-1, 1);
        Pair<Integer, Integer> downRight = new Pair<>(1, 1);
        Pair<Integer, Integer> downLeft = new Pair<>(1, -1);
        Pair<Integer, Integer> upLeft = new Pair<>(-1, -1);
        allDirections[2] = RIGHT;
        allDirections[3] = downRight;
        allDirections[4] = DOWN;
        allDirections[5] = downLeft;
        allDirections[6] = left;
        allDirections[7] = upLeft;
        ArraysKt.toList(allDirections);
        Pair[] forwardDirections = new Pair[4];
        forwardDirections[0] = new Pair<>(-1, 1);
        Pair<Integer, Integer> forwardDownRight = new Pair<>(1, 1);
        forwardDirections[1] = RIGHT;
        forwardDirections[2] = forwardDownRight;
        forwardDirections[3] = DOWN;
        ArraysKt.toList(forwardDirections);
    }
}
