/*
 * Query function that takes a connection, selects every puzzle of one difficulty level whose
 * active flag is 1, and maps each row to a PuzzleSummary. The level is bound as the only parameter
 * and columns are read by fixed position. The nullable columns lastPlayed, timePlayed and progress
 * become null objects rather than zero. The statement is closed in a finally block, so it is
 * released on success and when a row throws.
 */
package app.puzzle.db;

import java.util.ArrayList;
import java.util.Date;

import converters.PuzzleConverters;
import kotlin.jvm.functions.Function1;
import model.Difficulty;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import util.Preconditions;

public final class ActivePuzzlesQuery implements Function1 {
    /**
     * Raw level number, bound directly into the WHERE clause and compared with the stored column.
     */
    public final int level;

    public ActivePuzzlesQuery(int level, PuzzleDatabase_Impl database) {
        super();
        this.level = level;
    }

    @Override
    public final Object invoke(final Object _connection) {
        SQLiteConnection _connection2 = (SQLiteConnection) _connection;
        Preconditions.checkNotNull(_connection2, "_connection");
        // The order of the selected columns must match the fixed indexes 0 to 7 below. Reordering
        // the SELECT list without updating those indexes would read the wrong columns.
        final String _sql = "SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE level=? AND active=1";
        SQLiteStatement _stmt = _connection2.prepare(_sql);
        try {
            // SQLite parameter positions start at 1. The one-element array holds the position
            // currently being bound.
            int[] _argIndex = new int[]{1};
            _stmt.bindLong(_argIndex[0], this.level);
            final int _cursorLevelIndex = 0;
            final int _cursorPackIndex = 1;
            final int _cursorPuzzleIndexIndex = 2;
            final int _cursorNumRowsIndex = 3;
            final int _cursorNumColsIndex = 4;
            final int _cursorLastPlayedIndex = 5;
            final int _cursorTimePlayedIndex = 6;
            final int _cursorProgressIndex = 7;
            final ArrayList<PuzzleSummary> _result = new ArrayList<>();
            // Each step that returns a row adds one summary. When no puzzle matches, the result is
            // an empty list, not null.
            while (_stmt.step()) {
                final Integer _tmpLevel;
                if (_stmt.isNull(_cursorLevelIndex)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = (int) _stmt.getLong(_cursorLevelIndex);
                }
                // If the converter gives no Difficulty for the stored number, the whole query
                // fails with IllegalStateException instead of building a summary with a null
                // level.
                final Difficulty _tmpLevel_1 = PuzzleConverters.toDifficulty(_tmpLevel);
                if (_tmpLevel_1 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.cybetro.grid_puzzle.shared.model.level.DifficultyLevel', but it was NULL.");
                }

                // These four columns are read without a null check and narrowed from long to int.
                final int _tmpPack = (int) _stmt.getLong(_cursorPackIndex);
                final int _tmpPuzzleIndex = (int) _stmt.getLong(_cursorPuzzleIndexIndex);
                final int _tmpNumRows = (int) _stmt.getLong(_cursorNumRowsIndex);
                final int _tmpNumCols = (int) _stmt.getLong(_cursorNumColsIndex);
                final Long _tmp;
                // lastPlayed is stored as epoch milliseconds. A stored 0 becomes the Date at the
                // epoch, and only SQL NULL becomes a null Date.
                if (_stmt.isNull(_cursorLastPlayedIndex)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getLong(_cursorLastPlayedIndex);
                }
                final Date _tmpLastPlayed;
                if (_tmp != null) {
                    _tmpLastPlayed = new Date(_tmp);
                } else {
                    _tmpLastPlayed = null;
                }

                final Long _tmpTimePlayed;
                if (_stmt.isNull(_cursorTimePlayedIndex)) {
                    _tmpTimePlayed = null;
                } else {
                    _tmpTimePlayed = _stmt.getLong(_cursorTimePlayedIndex);
                }

                final Integer _tmpProgress;
                if (_stmt.isNull(_cursorProgressIndex)) {
                    _tmpProgress = null;
                } else {
                    _tmpProgress = (int) _stmt.getLong(_cursorProgressIndex);
                }

                // Only the eight summary columns are read. The grid text columns stay in the table
                // and are loaded only by the full-row query.
                _result.add(new PuzzleSummary(_tmpLevel_1, _tmpPack, _tmpPuzzleIndex, _tmpNumRows, _tmpNumCols, _tmpLastPlayed, _tmpTimePlayed, _tmpProgress));
            }

            return _result;
        } finally {
            // Runs even when the converter check throws, so a failed query does not leave the
            // prepared statement open.
            _stmt.close();
        }
    }
}
