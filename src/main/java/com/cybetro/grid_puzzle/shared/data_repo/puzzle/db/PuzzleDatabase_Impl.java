/*
 * Concrete Room database for PuzzleDatabase over a single table, puzzle. puzzleDao returns a
 * PuzzleDatabase2 that a kotlin Lazy builds on first use and then keeps, so every caller shares
 * it. An OpenHelperDelegate created with this database drives opening and may call
 * initInvalidationTracker so change tracking runs on its connection. The type-converter map holds
 * one key with an empty list.
 */
package com.cybetro.grid_puzzle.shared.data_repo.puzzle.db;

import androidx.room.InvalidationTracker;

import androidx.room.RoomOpenDelegate;
import java.util.Collections;

import kotlin.Lazy;

import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import data_repo.db.OpenHelperDelegate;

import kotlin.jvm.JvmClassMappingKt;

import app.puzzle.db.PuzzleDatabase2;

// DATABASE IMPL CLASS

public final class PuzzleDatabase_Impl extends PuzzleDatabase {
    // DAO

    public final Lazy puzzleDaoLazy =
            LazyKt.lazy(() -> new PuzzleDatabase2(this));

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only the puzzle table is observed; the empty maps register no shadow tables and no
        // views.
        return new InvalidationTracker(this, new LinkedHashMap<>(), new LinkedHashMap<>(), "puzzle");
    }

    /** Lets the open delegate (another package) set up the invalidation tracker on the opened connection. */
    public final void initInvalidationTracker(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Deletes all puzzle rows; false says no foreign keys need handling while clearing.
        performClear(false, "puzzle");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        final OpenHelperDelegate _helper = new OpenHelperDelegate(this);
        return _helper;
    }

    @Override
    public final List createAutoMigrations(
            final Map autoMigrationSpecs) {
        // No auto-migrations are produced, so no version steps are generated here.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        final Set _autoMigrationSpecsSet = new LinkedHashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        final LinkedHashMap _typeConvertersMap = new LinkedHashMap<>();
        // PuzzleDatabase2 is the only entry, keyed by its Kotlin class.
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(PuzzleDatabase2.class), Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final PuzzleDatabase2 puzzleDao() {
        return (PuzzleDatabase2) puzzleDaoLazy.getValue();
    }
}
