/*
 * Builds a SqliteOpenHelper from a SupportSQLiteOpenHelper configuration.
 */
package sqlite.wrapper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface SqliteOpenHelperFactory {
    SqliteOpenHelper create(SupportSQLiteOpenHelper.Configuration config);
}
