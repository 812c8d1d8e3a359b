package com.cybetro.grid_puzzle.shared.data_repo.billing.db;

import A0.F_2;

import B0.X_2;
import B0.m_2;

import h5.i;

import i5.q_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import data_repo.db.OpenHelperDelegate;
import data_repo.db.SkuDao;

import w5.o_2;

// DATABASE IMPL CLASS

public final class BillingDatabase_Impl extends BillingDatabase {
    // DAO

    public final i billingDaoLazy =
            new i(new X_2(8, this));

    @Override
    public final m_2 e() {
        // Only the "sku" table is named, and both maps passed in start empty.
        return new m_2(this, new LinkedHashMap<>(), new LinkedHashMap<>(), "sku");
    }

    @Override
    public final F_2 f() {
        final OpenHelperDelegate _helper = new OpenHelperDelegate(this);
        return _helper;
    }

    @Override
    public final List d(
            final LinkedHashMap autoMigrationSpecs) {
        // No auto-migrations: the given specs are never read, and a new empty list is returned on
        // each call.
        return new ArrayList<>();
    }

    @Override
    public final Set k() {
        // Empty, because no auto-migration spec classes are declared.
        final Set _autoMigrationSpecsSet = new LinkedHashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final LinkedHashMap l() {
        final LinkedHashMap _typeConvertersMap = new LinkedHashMap<>();
        // SkuDao is the only entry, keyed by its class through o_2.a.
        _typeConvertersMap.put(o_2.a(SkuDao.class), q_2.a);
        return _typeConvertersMap;
    }

    @Override
    public final SkuDao billingDao() {
        // The cast throws ClassCastException if the holder yields anything other than a SkuDao.
        return (SkuDao) billingDaoLazy.getValue();
    }
}
