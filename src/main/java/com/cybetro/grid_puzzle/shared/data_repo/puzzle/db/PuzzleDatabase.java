/*
 * Abstract Room database exposing a PuzzleDatabase2 DAO, with a shared MigrationLock, a volatile
 * singleton slot, and DatabaseMigration steps from version 1 to 2 and 2 to 3.
 */
package com.cybetro.grid_puzzle.shared.data_repo.puzzle.db;

import androidx.room.RoomDatabase;

import migrations.DatabaseMigration;

import puzzlesupport.MigrationLock;

import app.puzzle.db.PuzzleDatabase2;

public abstract class PuzzleDatabase extends RoomDatabase {
    public abstract PuzzleDatabase2 puzzleDao();

    public static final MigrationLock migrationLock = new MigrationLock();

    public static final DatabaseMigration
            MIGRATION_1_2 = new DatabaseMigration(1, 2, 7),
            MIGRATION_2_3 = new DatabaseMigration(2, 3, 8);

    public static volatile PuzzleDatabase INSTANCE;
}
