/*
 * Owns the single Room database and the repository that points at it, and replaces both when a
 * different TangoApp calls init. init clears PuzzleDatabase.INSTANCE before building the
 * repository, whose constructor then goes through getPuzzleDatabase and so builds a fresh
 * database. getInstance only reads the volatile field and fails at once when init has not run.
 */
package repository;

import android.content.Context;

import androidx.room.Room;

import app.db.TangoDelegate;
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase;
import com.cybetro.grid_puzzle.tango.TangoApp;
import loader.PuzzleLoader;

/**
 * The puzzle repository: holds the app's puzzle database (built once, under PuzzleDatabase.migrationLock) and gives
 * the loader. init(app) is called from PuzzleLoader.init in TangoApp.onCreate; getInstance() afterwards.
 */
public final class PuzzleConverters {
    /**
     * volatile lets getInstance read the field without taking the class lock that init holds.
     */
    private static volatile PuzzleConverters instance;

    public final TangoApp app;
    public final PuzzleDatabase puzzlesDatabase;

    private PuzzleConverters(TangoApp app) {
        this.app = app;
        this.puzzlesDatabase = getPuzzleDatabase(app);
    }

    /**
     * A new start of the app (a new TangoApp) gets its own repository and opens its own database file; the ones of an
     * earlier TangoApp in the same process (Robolectric keeps static fields from test to test) are dropped.
     */
    public static PuzzleConverters init(TangoApp app) {
        synchronized (PuzzleConverters.class) {
            // The same app again returns the existing repository unchanged, so repeated init calls
            // build nothing.
            if (instance == null || instance.app != app) {
                // Taken inside the class lock, while getPuzzleDatabase takes only migrationLock,
                // so within this file the two locks are always taken in the same order.
                synchronized (PuzzleDatabase.migrationLock) {
                    PuzzleDatabase.INSTANCE = null;
                }
                instance = new PuzzleConverters(app);
            }
            return instance;
        }
    }

    public static PuzzleConverters getInstance() {
        PuzzleConverters repository = instance;
        // Fails instead of returning null, so callers such as LevelViewModel and PuzzleLoader need
        // no null check.
        if (repository == null) throw new IllegalStateException("PuzzleLoader.instance.init(app) has not run");
        return repository;
    }

    public static PuzzleLoader getLoader() {
        return PuzzleLoader.instance;
    }

    /**
     * The puzzle database (file "puzzles.db", schema 3, migrations 1-2 and 2-3). Its creation callback imports the
     * raw puzzle files (TangoDelegate kind 1 -> startup.DatabaseCreatedTask).
     */
    public static PuzzleDatabase getPuzzleDatabase(Context context) {
        PuzzleDatabase db = PuzzleDatabase.INSTANCE;
        // Fast path without locking once the database is built; the check is repeated under the
        // lock so that two threads cannot build two databases.
        if (db != null) return db;
        synchronized (PuzzleDatabase.migrationLock) {
            if (PuzzleDatabase.INSTANCE == null) {
                // The application context keeps the database from holding on to an activity; the
                // cast throws ClassCastException when the application is not a TangoApp.
                TangoApp app = (TangoApp) context.getApplicationContext();
                PuzzleDatabase.INSTANCE = Room.databaseBuilder(app, PuzzleDatabase.class, "puzzles.db")
                        .addMigrations(PuzzleDatabase.MIGRATION_1_2, PuzzleDatabase.MIGRATION_2_3)
                        .addCallback(new TangoDelegate(1, app))
                        .build();
            }
            return PuzzleDatabase.INSTANCE;
        }
    }
}
