/*
 * Subclass that adds nothing to PuzzleDatabase_Impl; its constructor only hands the RoomDatabase
 * on, so both behave alike.
 */
package app.puzzle.db;

import androidx.room.RoomDatabase;

/**
 * The puzzle DAO as PuzzleDatabase.puzzleDao() returns it; all of it lives in PuzzleDatabase_Impl (same package),
 * the name the query classes take.
 */
public final class PuzzleDatabase2 extends PuzzleDatabase_Impl {
    public PuzzleDatabase2(RoomDatabase database) {
        super(database);
    }
}
