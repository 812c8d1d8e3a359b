/*
 * Query function whose mode chooses one of three SQL statements over the puzzle table. Mode 0
 * finds the next unfinished active puzzle index after a given one. Mode 1 loads one full row as a
 * GridSpec. Every other mode counts the puzzles in a half-open range of packs. The two int fields
 * are bound as the first and second parameters in every mode, so their meaning depends on the
 * mode. Each branch closes its statement in a finally block.
 */
package app.puzzle.db;

import java.util.Date;

import converters.PuzzleConverters;
import kotlin.jvm.functions.Function1;
import model.Difficulty;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import theme.ThemeAttributes;
import util.Preconditions;

public final class PuzzleQuery implements Function1 {
    /**
     * 0 selects the next-index query and 1 the full-row load. Any other value falls through to the
     * pack count.
     */
    public final int mode;
    /**
     * Level in modes 0 and 1. In the count mode, the first pack of the range.
     */
    public final int level;
    /**
     * Puzzle index in modes 0 and 1. In the count mode, the pack one past the end of the range.
     */
    public final int puzzleIndex;

    /**
     * General constructor: the caller names the mode, and the same two numbers are reused as the
     * range bounds when the mode is the count.
     */
    public PuzzleQuery(int level, int puzzleIndex, int mode) {
        this.mode = mode;
        this.level = level;
        this.puzzleIndex = puzzleIndex;
    }

    /**
     * Always builds the full-row lookup (mode 1) for one level and puzzle index.
     */
    public PuzzleQuery(int level, int puzzleIndex, PuzzleDatabase_Impl database) {
        mode = 1;
        this.level = level;
        this.puzzleIndex = puzzleIndex;
    }

    @Override
    public final Object invoke(final Object _connection) {
        switch (mode) {
            case 0: {
                SQLiteConnection _connection2 = (SQLiteConnection) _connection;
                Preconditions.checkNotNull(_connection2, "_connection");
                // Finds the smallest active index above the given one whose progress is unknown or
                // below 100. For example, if indexes 3 (progress 100), 5 (NULL) and 7 (40) exist
                // and 2 is given, 3 is skipped as finished and 5 is returned.
                final String _sql = "SELECT puzzleIndex FROM puzzle WHERE level=? AND (progress IS NULL OR progress<100) AND puzzleIndex>? AND active=1 ORDER BY puzzleIndex ASC LIMIT 1";
                SQLiteStatement _stmt = _connection2.prepare(_sql);
                try {
                    int[] _argIndex = new int[]{1};
                    _stmt.bindLong(_argIndex[0], this.level);

                    _argIndex[0] = 2;
                    _stmt.bindLong(_argIndex[0], this.puzzleIndex);
                    final Integer _result;
                    // No matching row, for instance when asked after the last index, gives null. A
                    // NULL index value also gives null.
                    if (_stmt.step() && !_stmt.isNull(0)) _result = (int) _stmt.getLong(0);
                    else _result = null;
                    return _result;
                } finally {
                    _stmt.close();
                }
            }
            case 1: {
                SQLiteConnection _connection1 = (SQLiteConnection) _connection;
                Preconditions.checkNotNull(_connection1, "_connection");
                // SELECT * leaves the column order up to the table, so positions are looked up by
                // name below instead of being fixed as in the summary query.
                final String _sql = "SELECT * FROM puzzle WHERE level=? AND puzzleIndex=? LIMIT 1";
                SQLiteStatement _stmt = _connection1.prepare(_sql);
                try {
                    int[] _argIndex = new int[]{1};
                    _stmt.bindLong(_argIndex[0], this.level);

                    _argIndex[0] = 2;
                    _stmt.bindLong(_argIndex[0], this.puzzleIndex);
                    // Each position comes from ThemeAttributes.columnIndex for that column's name
                    // and is used for every read in this branch.
                    final int _cursorLevelIndex = ThemeAttributes.columnIndex(_stmt, "level");
                    final int _cursorPackIndex = ThemeAttributes.columnIndex(_stmt, "pack");
                    final int _cursorPuzzleIndexIndex = ThemeAttributes.columnIndex(_stmt, "puzzleIndex");
                    final int _cursorNumRowsIndex = ThemeAttributes.columnIndex(_stmt, "numRows");
                    final int _cursorNumColsIndex = ThemeAttributes.columnIndex(_stmt, "numCols");
                    final int _cursorLastPlayedIndex = ThemeAttributes.columnIndex(_stmt, "lastPlayed");
                    final int _cursorTimePlayedIndex = ThemeAttributes.columnIndex(_stmt, "timePlayed");
                    final int _cursorProgressIndex = ThemeAttributes.columnIndex(_stmt, "progress");
                    final int _cursorHistoryIndex = ThemeAttributes.columnIndex(_stmt, "history");
                    final int _cursorNotesIndex = ThemeAttributes.columnIndex(_stmt, "notes");
                    final int _cursorValuesIndex = ThemeAttributes.columnIndex(_stmt, "values");
                    final int _cursorFixedValuesMaskIndex = ThemeAttributes.columnIndex(_stmt, "fixedValuesMask");
                    final int _cursorShadesIndex = ThemeAttributes.columnIndex(_stmt, "shades");
                    final int _cursorFixedShadesMaskIndex = ThemeAttributes.columnIndex(_stmt, "fixedShadesMask");
                    final int _cursorHeadersIndex = ThemeAttributes.columnIndex(_stmt, "headers");
                    final int _cursorPartitionIndex = ThemeAttributes.columnIndex(_stmt, "partition");
                    final int _cursorCompartmentValuesIndex = ThemeAttributes.columnIndex(_stmt, "compartmentValues");
                    final int _cursorBetweenCellValuesIndex = ThemeAttributes.columnIndex(_stmt, "betweenCellValues");
                    final int _cursorActiveIndex = ThemeAttributes.columnIndex(_stmt, "active");
                    final GridSpec _result;
                    // At most one row is read because of LIMIT 1. When no puzzle has this level
                    // and index, the result is null.
                    if (_stmt.step()) {
                        final Integer _tmpLevel;
                        if (_stmt.isNull(_cursorLevelIndex)) {
                            _tmpLevel = null;
                        } else {
                            _tmpLevel = (int) _stmt.getLong(_cursorLevelIndex);
                        }
                        // Same rule as the summary query: a level the converter cannot map aborts
                        // the load with IllegalStateException.
                        final Difficulty _tmpLevel_1 = PuzzleConverters.toDifficulty(_tmpLevel);
                        if (_tmpLevel_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.cybetro.grid_puzzle.shared.model.level.DifficultyLevel', but it was NULL.");
                        }
                        final int _tmpPack = (int) _stmt.getLong(_cursorPackIndex);
                        final int _tmpPuzzleIndex = (int) _stmt.getLong(_cursorPuzzleIndexIndex);
                        final int _tmpNumRows = (int) _stmt.getLong(_cursorNumRowsIndex);
                        final int _tmpNumCols = (int) _stmt.getLong(_cursorNumColsIndex);
                        final Long _tmp;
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
                        final String _tmpHistory;
                        if (_stmt.isNull(_cursorHistoryIndex)) {
                            _tmpHistory = null;
                        } else {
                            _tmpHistory = _stmt.getText(_cursorHistoryIndex);
                        }
                        final String _tmp_1;
                        if (_stmt.isNull(_cursorNotesIndex)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _stmt.getText(_cursorNotesIndex);
                        }
                        // Each text column is decoded by the PuzzleConverters counterpart of the
                        // encoder the insert adapter used for it. A NULL column is passed to the
                        // converter as a null string.
                        final boolean[][] _tmpNotes = PuzzleConverters.toBooleanMatrix(_tmp_1);
                        final String _tmp_2;
                        if (_stmt.isNull(_cursorValuesIndex)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _stmt.getText(_cursorValuesIndex);
                        }
                        final int[] _tmpValues = PuzzleConverters.toIntArray(_tmp_2);
                        final String _tmp_3;
                        if (_stmt.isNull(_cursorFixedValuesMaskIndex)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _stmt.getText(_cursorFixedValuesMaskIndex);
                        }
                        final boolean[] _tmpFixedValuesMask = PuzzleConverters.toBooleanArray(_tmp_3);
                        final String _tmp_4;
                        if (_stmt.isNull(_cursorShadesIndex)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _stmt.getText(_cursorShadesIndex);
                        }
                        final int[] _tmpShades = PuzzleConverters.toIntArray(_tmp_4);
                        final String _tmp_5;
                        if (_stmt.isNull(_cursorFixedShadesMaskIndex)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _stmt.getText(_cursorFixedShadesMaskIndex);
                        }
                        final boolean[] _tmpFixedShadesMask = PuzzleConverters.toBooleanArray(_tmp_5);
                        final String _tmp_6;
                        if (_stmt.isNull(_cursorHeadersIndex)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _stmt.getText(_cursorHeadersIndex);
                        }
                        final int[][] _tmpHeaders = PuzzleConverters.toIntMatrix(_tmp_6);
                        final String _tmp_7;
                        if (_stmt.isNull(_cursorPartitionIndex)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _stmt.getText(_cursorPartitionIndex);
                        }
                        final int[] _tmpPartition = PuzzleConverters.toIntArray(_tmp_7);
                        final String _tmp_8;
                        if (_stmt.isNull(_cursorCompartmentValuesIndex)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _stmt.getText(_cursorCompartmentValuesIndex);
                        }
                        final int[] _tmpCompartmentValues = PuzzleConverters.toIntArray(_tmp_8);
                        final String _tmp_9;
                        if (_stmt.isNull(_cursorBetweenCellValuesIndex)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _stmt.getText(_cursorBetweenCellValuesIndex);
                        }
                        final int[] _tmpBetweenCellValues = PuzzleConverters.toIntArray(_tmp_9);
                        // Any non-zero stored value counts as active, so this matches the 1 or 0
                        // the adapter writes.
                        final boolean _tmpActive = (int) _stmt.getLong(_cursorActiveIndex) != 0;
                        // The constructor arguments follow the same column order as the insert
                        // statement, so a row saved and loaded again keeps each field in place.
                        _result = new GridSpec(_tmpLevel_1, _tmpPack, _tmpPuzzleIndex, _tmpNumRows, _tmpNumCols, _tmpLastPlayed, _tmpTimePlayed, _tmpProgress, _tmpHistory, _tmpNotes, _tmpValues, _tmpFixedValuesMask, _tmpShades, _tmpFixedShadesMask, _tmpHeaders, _tmpPartition, _tmpCompartmentValues, _tmpBetweenCellValues, _tmpActive);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _stmt.close();
                }
            }
            default: {
                SQLiteConnection _connection3 = (SQLiteConnection) _connection;
                Preconditions.checkNotNull(_connection3, "_connection");
                // Counts rows whose pack p satisfies start ≤ p ≤ end − 1, which is the half-open
                // range [start, end). For start 2 and end 5 this counts packs 2, 3 and 4. When end
                // ≤ start, the count is 0.
                final String _sql2 = "SELECT COUNT(*) FROM puzzle WHERE pack BETWEEN ? AND (? - 1)";
                SQLiteStatement _stmt2 = _connection3.prepare(_sql2);
                try {
                    int[] _argIndex2 = new int[]{1};
                    _stmt2.bindLong(_argIndex2[0], this.level);

                    _argIndex2[0] = 2;
                    _stmt2.bindLong(_argIndex2[0], this.puzzleIndex);
                    final int _result;
                    // COUNT(*) always returns one row, so the fallback of 0 only matters if step
                    // finds nothing.
                    if (_stmt2.step()) _result = (int) _stmt2.getLong(0);
                    else _result = 0;
                    return _result;
                } finally {
                    _stmt2.close();
                }
            }
        }
    }
}
