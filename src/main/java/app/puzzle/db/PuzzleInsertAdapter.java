/*
 * Room insert adapter that writes a GridSpec into the puzzle table. createQuery supplies an INSERT
 * OR REPLACE statement with 19 placeholders, and bind fills them in column order. The level is
 * stored as its enum ordinal, lastPlayed as epoch milliseconds, the grid arrays as text from
 * PuzzleConverters, and active as 1 or 0. Any null value is bound as SQL NULL.
 */
package app.puzzle.db;

import java.util.Date;

import androidx.room.EntityInsertAdapter;
import converters.PuzzleConverters;
import model.Difficulty;
import androidx.sqlite.SQLiteStatement;
import util.Preconditions;

public final class PuzzleInsertAdapter extends EntityInsertAdapter<Object> {
    public final PuzzleDatabase_Impl database;

    public PuzzleInsertAdapter(PuzzleDatabase_Impl database) {
        super();
        this.database = database;
    }

    @Override
    protected final String createQuery() {
        // OR REPLACE means a row that clashes with an existing key overwrites that row instead of
        // failing. The column list order defines placeholders 1 to 19 used in bind.
        return "INSERT OR REPLACE INTO `puzzle` (`level`,`pack`,`puzzleIndex`,`numRows`,`numCols`,`lastPlayed`,`timePlayed`,`progress`,`history`,`notes`,`values`,`fixedValuesMask`,`shades`,`fixedShadesMask`,`headers`,`partition`,`compartmentValues`,`betweenCellValues`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Each bind index must match the column's position in createQuery. Shifting a single number
     * would store a value in the neighbouring column.
     */
    public final void bind(final SQLiteStatement statement, final Object entity) {
        final GridSpec entity2;
        final PuzzleInsertAdapter _this = this;
        entity2 = (GridSpec) entity;
        Preconditions.checkNotNull(statement, "statement");
        final PuzzleConverters converters = _this.database.converters;
        Difficulty _tmp = entity2.level;
        final Integer _tmpLevel;
        if (_tmp != null) {
            // The level is persisted by ordinal, so the first Difficulty constant is stored as 0.
            // Reordering or inserting enum constants would change the meaning of rows already
            // saved.
            _tmpLevel = _tmp.ordinal();
        } else {
            _tmpLevel = null;
        }
        if (_tmpLevel == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, (long) _tmpLevel);
        }
        // Pack, index and grid size are primitive ints and always bound as numbers.
        statement.bindLong(2, (long) entity2.pack);
        statement.bindLong(3, (long) entity2.puzzleIndex);
        statement.bindLong(4, (long) entity2.numRows);
        statement.bindLong(5, (long) entity2.numCols);
        Date date = entity2.lastPlayed;
        final Long _tmpLastPlayed;
        if (date != null) {
            // Stored as milliseconds since the epoch, which is the form the queries turn back into
            // a Date.
            _tmpLastPlayed = date.getTime();
        } else {
            _tmpLastPlayed = null;
        }
        if (_tmpLastPlayed == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, (long) _tmpLastPlayed);
        }
        Long timePlayed = entity2.timePlayed;
        if (timePlayed == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, (long) timePlayed);
        }
        Integer progress = entity2.progress;
        if (progress == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, (long) progress);
        }
        // history is already text and is stored as is, without a converter.
        String history = entity2.history;
        if (history == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, history);
        }
        // Each array or matrix is serialised to text by the PuzzleConverters function for its
        // shape. If the converter returns null, the column gets SQL NULL.
        String notes = PuzzleConverters.fromBooleanMatrix(entity2.notes);
        if (notes == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, notes);
        }
        String values = PuzzleConverters.fromIntArray(entity2.values);
        if (values == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, values);
        }
        String fixedValuesMask = PuzzleConverters.fromBooleanArray(entity2.fixedValuesMask);
        if (fixedValuesMask == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, fixedValuesMask);
        }
        String shades = PuzzleConverters.fromIntArray(entity2.shades);
        if (shades == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, shades);
        }
        String fixedShadesMask = PuzzleConverters.fromBooleanArray(entity2.fixedShadesMask);
        if (fixedShadesMask == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, fixedShadesMask);
        }
        String headers = PuzzleConverters.fromIntMatrix(entity2.headers);
        if (headers == null) {
            statement.bindNull(15);
        } else {
            statement.bindText(15, headers);
        }
        String partition = PuzzleConverters.fromIntArray(entity2.partition);
        if (partition == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, partition);
        }
        String compartmentValues = PuzzleConverters.fromIntArray(entity2.compartmentValues);
        if (compartmentValues == null) {
            statement.bindNull(17);
        } else {
            statement.bindText(17, compartmentValues);
        }
        String betweenCellValues = PuzzleConverters.fromIntArray(entity2.betweenCellValues);
        if (betweenCellValues == null) {
            statement.bindNull(18);
        } else {
            statement.bindText(18, betweenCellValues);
        }
        // Written as 1 or 0 because the read queries filter with active=1 and treat any non-zero
        // value as true.
        statement.bindLong(19, (long) (entity2.active ? 1 : 0));
    }
}
