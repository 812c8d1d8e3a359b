/*
 * Describes a database handle: raw queries run through SqliteQuery, SQL runs with or without
 * arguments, transactions can be begun, marked successful and ended, and statements can be
 * compiled. It is Closeable.
 */
package sqlite.wrapper;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    Cursor rawQuery(SqliteQuery query);

    boolean isInTransaction();

    void execSqlWithArgs(String sql, Object[] args);

    void beginTransaction();

    void beginTransactionNonExclusive();

    boolean isOpen();

    void setTransactionSuccessful();

    void endTransaction();

    void execSql(String sql);

    SupportSQLiteStatement compileStatement(String sql);

    void yieldIfContended();

    boolean needsUpgrade();
}
