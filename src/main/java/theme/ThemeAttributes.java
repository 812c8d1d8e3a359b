/*
 * Maps a column name to its index in a SQLiteStatement's result through Room's
 * SQLiteStatementUtil, so reading code fails at once on an absent column. Same helper as
 * support.ThemeAttributes.
 */
package theme;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * Room's column lookup, which the DAO query code calls on many lines.
 */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    /** Index of the named column in the statement's result; throws IllegalArgumentException when there is none. */
    public static int columnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
