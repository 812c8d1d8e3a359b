package app.puzzle.db;

import java.util.Date;

import model.Difficulty;

/**
 * The list columns of one puzzle row (level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress).
 * The lists read them under other names: type/difficulty = level, number/index = puzzleIndex, endTime = lastPlayed,
 * percentCompleted = progress, elapsedMillis = timePlayed.
 */
public final class PuzzleSummary {
    public final Difficulty level;
    public final int pack;
    public final int puzzleIndex;
    public final int numRows;
    public final int numCols;
    public final Date lastPlayed;
    public final Long timePlayed;
    public final Integer progress;

    public final Difficulty type;
    public final Difficulty difficulty;
    public final int number;
    public final Integer index;
    public final Date endTime;
    public final Integer percentCompleted;
    public final Long elapsedMillis;

    public PuzzleSummary(Difficulty level, int pack, int puzzleIndex, int numRows, int numCols, Date lastPlayed,
            Long timePlayed, Integer progress) {
        this.level = level;
        this.pack = pack;
        this.puzzleIndex = puzzleIndex;
        this.numRows = numRows;
        this.numCols = numCols;
        this.lastPlayed = lastPlayed;
        this.timePlayed = timePlayed;
        this.progress = progress;
        this.type = level;
        this.difficulty = level;
        this.number = puzzleIndex;
        this.index = puzzleIndex;
        this.endTime = lastPlayed;
        this.percentCompleted = progress;
        this.elapsedMillis = timePlayed;
    }

    @Override
    public String toString() {
        return "PuzzleSummary(level=" + level + ", pack=" + pack + ", puzzleIndex=" + puzzleIndex + ", progress="
                + progress + ")";
    }
}
