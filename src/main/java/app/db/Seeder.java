/*
 * A single-method hook that receives the open database and writes puzzle rows into it.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Fills or updates the puzzle table when the database is opened; TangoDelegate(0, seeder) calls it from
 * RoomDatabase.Callback.onOpen, on the thread that opens the database.
 */
public interface Seeder {
    void seed(SupportSQLiteDatabase db);
}
