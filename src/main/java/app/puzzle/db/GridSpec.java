/*
 * Holds one puzzle's stored definition and play state as plain public fields, which the
 * constructor assigns in declaration order; the arrays are kept by reference as passed.
 */
package app.puzzle.db;

import java.util.Date;

import model.Difficulty;

/**
 * One row of the puzzle table (Room entity "puzzle", primary key level, pack, puzzleIndex) and the spec a Grid /
 * PuzzleSolver is built from. Cells are row-major; shades 0 empty, 1 and 2 the two shades.
 * values holds the solution, shades the current board, the two masks the given cells, betweenCellValues the signs
 * in PuzzleSolver's layout (0 none, 1 '=', 2 'x').
 */
public final class GridSpec {
    public Difficulty level;
    public int pack;
    public int puzzleIndex;
    /**
     * numRows times numCols is the length of each per-cell array; a cell at row r and column c
     * sits at index r times numCols plus c, so row 1, column 2 of a six-column grid is index 8.
     */
    public int numRows;
    public int numCols;
    /**
     * lastPlayed, timePlayed and progress are nullable object types, unlike the primitive fields
     * around them.
     */
    public Date lastPlayed;
    public Long timePlayed;
    public Integer progress;
    public String history;
    public boolean[][] notes;
    /**
     * values holds the solution and shades the current board, both indexed by cell; a 6 by 6 grid
     * gives 36 entries in each, and in both masks.
     */
    public int[] values;
    public boolean[] fixedValuesMask;
    public int[] shades;
    public boolean[] fixedShadesMask;
    public int[][] headers;
    public int[] partition;
    public int[] compartmentValues;
    public int[] betweenCellValues;
    public boolean active;

    public GridSpec(Difficulty level, int pack, int puzzleIndex, int numRows, int numCols, Date lastPlayed,
            Long timePlayed, Integer progress, String history, boolean[][] notes, int[] values,
            boolean[] fixedValuesMask, int[] shades, boolean[] fixedShadesMask, int[][] headers, int[] partition,
            int[] compartmentValues, int[] betweenCellValues, boolean active) {
        this.level = level;
        this.pack = pack;
        this.puzzleIndex = puzzleIndex;
        this.numRows = numRows;
        this.numCols = numCols;
        this.lastPlayed = lastPlayed;
        this.timePlayed = timePlayed;
        this.progress = progress;
        this.history = history;
        this.notes = notes;
        this.values = values;
        this.fixedValuesMask = fixedValuesMask;
        this.shades = shades;
        this.fixedShadesMask = fixedShadesMask;
        this.headers = headers;
        this.partition = partition;
        this.compartmentValues = compartmentValues;
        this.betweenCellValues = betweenCellValues;
        this.active = active;
    }
}
