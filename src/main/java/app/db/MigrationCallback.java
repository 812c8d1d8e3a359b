/*
 * An abstract target for the database open sequence: the caller invokes onCreate, onMigrate or
 * onOpen on the raw connection, and the opened database may be kept in supportDatabase.
 */
package app.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * What DelegatingMigration reports to: the part of androidx.room.RoomConnectionManager it uses. Room's own
 * onCreate/onMigrate/onOpen are protected and its supportDatabase field private; a subclass does the
 * create/migrate/open work on the connection.
 */
public abstract class MigrationCallback {
    /** The database last opened through the callback, set after onOpen returns. */
    public SupportSQLiteDatabase supportDatabase;

    public abstract void onCreate(SQLiteConnection connection);

    /**
     * oldVersion is the schema version found on disk and newVersion the one expected.
     */
    public abstract void onMigrate(SQLiteConnection connection, int oldVersion, int newVersion);

    public abstract void onOpen(SQLiteConnection connection);
}
