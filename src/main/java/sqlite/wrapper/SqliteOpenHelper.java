/*
 * Names a database, supplies a writable handle and toggles write-ahead logging.
 */
package sqlite.wrapper;

import java.io.Closeable;

public interface SqliteOpenHelper extends Closeable, AutoCloseable {
    String getDatabaseName();
    SqliteDatabase getWritableDatabase();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
