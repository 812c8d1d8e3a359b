package theme;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * Room's column lookup under the name the decompiled DAO code calls (kept as one small delegating class because the
 * query code calls it on many lines).
 */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    /** Index of the named column in the statement's result; throws IllegalArgumentException when there is none. */
    public static int columnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
