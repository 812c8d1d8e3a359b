/*
 * One class serves both Room migrations and chooses its SQL by kind; Room runs the steps in
 * version order when it opens an older file.
 */
package migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * The puzzle database's schema steps (PuzzleDatabase.MIGRATION_1_2 = kind 7, MIGRATION_2_3 = kind 8), ending at the
 * version 3 table that OpenHelperDelegate creates and validates. The schemas of versions 1 and 2 are not in the code;
 * the steps assume version 2 added the pack flag `active` (all puzzles of an old file stay playable) and version 3
 * the sign column `betweenCellValues`.
 */
public final class DatabaseMigration extends Migration {
    public final int kind;

    public DatabaseMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        switch (kind) {
            case 7:
                // NOT NULL needs the default for rows already present, and DEFAULT 1 is what
                // leaves every existing row active.
                SQLite.execSQL(connection, "ALTER TABLE `puzzle` ADD COLUMN `active` INTEGER NOT NULL DEFAULT 1");
                break;
            // Every kind other than 7 takes this branch.
            default:
                // The column is nullable with no default, so rows from an older file get NULL
                // signs.
                SQLite.execSQL(connection, "ALTER TABLE `puzzle` ADD COLUMN `betweenCellValues` TEXT");
                break;
        }
    }
}
