/*
 * Immutable snapshot of one puzzle row for the lists; each column is copied into every field a
 * screen reads, so type and difficulty, and number and index, always hold the same value. endTime,
 * percentCompleted and elapsedMillis are null for a puzzle not played since its last reset.
 */
package app.puzzle.db;

import java.util.Date;

import model.Difficulty;

/**
 * The list columns of one puzzle row (level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress),
 * under the names the lists read: type/difficulty = level, number/index = puzzleIndex, endTime = lastPlayed,
 * percentCompleted = progress, elapsedMillis = timePlayed.
 */
public final class PuzzleSummary {
    public final int pack;
    public final int puzzleIndex;

    public final Difficulty type;
    public final Difficulty difficulty;
    public final int number;
    /**
     * Boxed from the int puzzleIndex, so it is never null.
     */
    public final Integer index;
    public final Date endTime;
    public final Integer percentCompleted;
    public final Long elapsedMillis;

    public PuzzleSummary(Difficulty level, int pack, int puzzleIndex, int numRows, int numCols, Date lastPlayed,
            Long timePlayed, Integer progress) {
        this.pack = pack;
        this.puzzleIndex = puzzleIndex;
        this.type = level;
        this.difficulty = level;
        this.number = puzzleIndex;
        this.index = puzzleIndex;
        this.endTime = lastPlayed;
        this.percentCompleted = progress;
        this.elapsedMillis = timePlayed;
    }
}
