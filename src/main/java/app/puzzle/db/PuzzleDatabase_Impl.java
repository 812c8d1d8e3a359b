/*
 * Runs every puzzle-table read and write through Room's DBUtil.performBlocking. Reads go read-only
 * and outside a transaction. Writes run as one transaction each, so all the steps of a write
 * method commit or fail together. Each query is an object invoked on the connection Room lends,
 * and whole rows are written back through the one insert adapter, which shares this instance's
 * converters. The static reset is the in-memory half of resetAll, so it can also be applied to one
 * puzzle without touching the table.
 */
package app.puzzle.db;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import converters.PuzzleConverters;

/**
 * The puzzle DAO (what room-compiler generates as PuzzleDao_Impl): blocking queries on the puzzle table, each run
 * through DBUtil.performBlocking. Call them off the main thread. PuzzleDatabase2 is this class under the name the
 * database returns from puzzleDao().
 */
public class PuzzleDatabase_Impl {
    public final RoomDatabase database;
    public final PuzzleConverters converters = new PuzzleConverters();
    public final PuzzleInsertAdapter insertAdapter;

    public PuzzleDatabase_Impl(RoomDatabase database) {
        this.database = database;
        // The field initializers have already run when this is passed, so converters is set by the
        // time the adapter receives the instance.
        this.insertAdapter = new PuzzleInsertAdapter(this);
    }

    /** Summaries of the active puzzles of one level (level = Difficulty ordinal). */
    @SuppressWarnings("unchecked")
    public final List<PuzzleSummary> getActivePuzzles(int level) {
        return (List<PuzzleSummary>) DBUtil.performBlocking(database, true, false, new ActivePuzzlesQuery(level, this));
    }

    /** The whole row of one puzzle, or null. */
    public final GridSpec getPuzzle(int level, int puzzleIndex) {
        return (GridSpec) DBUtil.performBlocking(database, true, false, new PuzzleQuery(level, puzzleIndex, this));
    }

    /** The smallest active unfinished puzzleIndex above puzzleIndex in that level, or null. */
    public final Integer getNextUnfinished(int level, int puzzleIndex) {
        return (Integer) DBUtil.performBlocking(database, true, false, new PuzzleQuery(level, puzzleIndex, 0));
    }

    /** Number of puzzles in packs packStart .. packEnd - 1. */
    public final int countInPacks(int packStart, int packEnd) {
        // The result is unboxed to int, so the query has to yield a number, not null.
        return (Integer) DBUtil.performBlocking(database, true, false, new PuzzleQuery(packStart, packEnd, 2));
    }

    /** Activates (or deactivates) the packs packStart .. packEnd - 1. */
    public final void setPackActive(boolean active, int packStart, int packEnd) {
        DBUtil.performBlocking(database, false, true, new SetPackActiveQuery(active, packStart, packEnd));
    }

    /**
     * Inserts the puzzles of one pack unless that pack is in the table already; the check and the insert are one
     * transaction, so the first start's import and a bought expansion's activation never write the same pack twice.
     */
    public final boolean insertPackIfAbsent(int pack, List<GridSpec> puzzles) {
        return (Boolean) DBUtil.performBlocking(database, false, true, connection -> {
            // This is the same count as countInPacks(pack, pack + 1), run on this transaction's
            // connection. An empty puzzles list still returns true and writes nothing, so a later
            // call finds no rows and inserts again.
            if ((Integer) new PuzzleQuery(pack, pack + 1, 2).invoke(connection) > 0) return false;
            insertAdapter.insert(connection, puzzles);
            return true;
        });
    }

    /** Writes the whole row back (same primary key), e.g. the shades, progress and time of a puzzle being played. */
    public final void update(GridSpec puzzle) {
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, puzzle);
            return null;
        });
    }

    /**
     * Clears the progress of every puzzle: the board goes back to its given cells, and lastPlayed, timePlayed,
     * progress, history and notes become null.
     */
    public final void resetAll() {
        DBUtil.performBlocking(database, false, true, connection -> {
            // Keys are gathered first and the select is closed before any row is rewritten, so no
            // write happens while a statement over the same table is still stepping.
            List<int[]> keys = new ArrayList<>();
            // A row with both lastPlayed and progress null is not selected, so it keeps whatever
            // timePlayed, history or notes it holds.
            SQLiteStatement select = connection.prepare("SELECT level, puzzleIndex FROM puzzle WHERE lastPlayed IS NOT NULL OR progress IS NOT NULL");
            try {
                while (select.step()) keys.add(new int[]{(int) select.getLong(0), (int) select.getLong(1)});
            } finally {
                select.close();
            }
            for (int[] key : keys) {
                // Each row is reloaded in full through the query getPuzzle uses, on this
                // connection; a null result is skipped.
                GridSpec puzzle = (GridSpec) new PuzzleQuery(key[0], key[1], this).invoke(connection);
                if (puzzle == null) continue;
                reset(puzzle);
                insertAdapter.insert(connection, puzzle);
            }
            return null;
        });
    }

    /** Puts one puzzle back to its starting state: the given cells only, no time, no progress. */
    public static void reset(GridSpec puzzle) {
        // A puzzle with no shades array keeps it null; only the play fields below are cleared.
        if (puzzle.shades != null) {
            for (int i = 0; i < puzzle.shades.length; i++) {
                // A cell keeps its value only if the mask marks it as given and values exist: mask
                // [true, false] with values [2, 1] gives shades [2, 0]. mask and values must be at
                // least as long as shades, or indexing throws.
                boolean given = puzzle.fixedShadesMask != null && puzzle.fixedShadesMask[i];
                puzzle.shades[i] = given && puzzle.values != null ? puzzle.values[i] : 0;
            }
        }
        puzzle.lastPlayed = null;
        puzzle.timePlayed = null;
        puzzle.progress = null;
        puzzle.history = null;
        puzzle.notes = null;
    }
}
