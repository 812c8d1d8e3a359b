/*
 * Immutable per-difficulty counts: how many puzzles there are, how many are started and how many
 * are finished. equals and hashCode cover all four fields, and toString prints them in the same
 * order.
 */
package app.puzzle.db;

import model.Difficulty;

public final class ProgressStatistics {
    public final Difficulty level;
    public final int numFinished;
    public final int numPuzzles;
    public final int numStarted;

    /**
     * The argument order (total, started, finished) differs from the field declaration order, so
     * callers must follow this signature.
     */
    public ProgressStatistics(Difficulty difficulty, int numPuzzles, int numStarted, int numFinished) {
        super();
        this.level = difficulty;
        this.numPuzzles = numPuzzles;
        this.numStarted = numStarted;
        this.numFinished = numFinished;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProgressStatistics)) return false;
        // Difficulty is an enum, so the levels are compared by identity.
        if (this.level != ((ProgressStatistics)other).level) return false;
        if (this.numPuzzles != ((ProgressStatistics)other).numPuzzles) return false;
        if (this.numStarted != ((ProgressStatistics)other).numStarted) return false;
        if (this.numFinished != ((ProgressStatistics)other).numFinished) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Calls level.hashCode() directly, so a null level throws NullPointerException here while
        // equals would still work. The counts are folded in the order total, started, finished
        // with multiplier 31.
        return (31 * (31 * (31 * this.level.hashCode() + Integer.hashCode(this.numPuzzles)) + Integer.hashCode(this.numStarted)) + Integer.hashCode(this.numFinished));
    }

    @Override
    public String toString() {
        return "ProgressStatistics(level=" + this.level + ", numPuzzles=" + this.numPuzzles + ", numStarted=" + this.numStarted + ", numFinished=" + this.numFinished + ")";
    }
}
