/*
 * Concrete Room database for BillingDatabase, covering one table, sku. billingDao creates the
 * SkuDao on first call through a kotlin Lazy and returns that same instance afterwards. Opening is
 * handed to an OpenHelperDelegate built around this database, which can call
 * initInvalidationTracker to attach change tracking to the connection it opened. No
 * auto-migrations or migration specs are declared.
 */
package com.cybetro.grid_puzzle.shared.data_repo.billing.db;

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
import data_repo.db.SkuDao;

import kotlin.jvm.JvmClassMappingKt;

// DATABASE IMPL CLASS

public final class BillingDatabase_Impl extends BillingDatabase {
    // DAO

    public final Lazy billingDaoLazy =
            LazyKt.lazy(() -> new SkuDao(this));

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Watches only sku; the two empty maps mean no shadow tables and no views are tracked.
        return new InvalidationTracker(this, new LinkedHashMap<>(), new LinkedHashMap<>(), "sku");
    }

    /** Lets the open delegate (another package) set up the invalidation tracker on the opened connection. */
    public final void initInvalidationTracker(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Empties sku; false tells Room there are no foreign keys to handle while clearing.
        performClear(false, "sku");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        final OpenHelperDelegate _helper = new OpenHelperDelegate(this);
        return _helper;
    }

    @Override
    public final List createAutoMigrations(
            final Map autoMigrationSpecs) {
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
        // SkuDao is the only entry, keyed by its Kotlin class.
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(SkuDao.class), Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final SkuDao billingDao() {
        // The Lazy is untyped, so the cast is needed; the DAO is built once and reused.
        return (SkuDao) billingDaoLazy.getValue();
    }
}
