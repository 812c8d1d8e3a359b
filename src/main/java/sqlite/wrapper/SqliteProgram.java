/*
 * Binds typed values, or null, by index into a compiled statement's parameters.
 */
package sqlite.wrapper;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindString(int index, String str);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindBlob(int index, byte[] blob);
}
