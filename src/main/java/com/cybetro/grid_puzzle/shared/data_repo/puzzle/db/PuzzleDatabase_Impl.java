package com.cybetro.grid_puzzle.shared.data_repo.puzzle.db;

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

import w5.o_2;

import app.puzzle.db.PuzzleDatabase2;

// DATABASE IMPL CLASS

public final class PuzzleDatabase_Impl extends PuzzleDatabase {
    // DAO

    public final i puzzleDaoLazy =
            new i(new X_2(9, this));

    @Override
    public final m_2 e() {
        // Only the "puzzle" table is named, and both maps passed in start empty.
        return new m_2(this, new LinkedHashMap<>(), new LinkedHashMap<>(), "puzzle");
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
        // PuzzleDatabase2 is the only entry, keyed by its class through o_2.a.
        _typeConvertersMap.put(o_2.a(PuzzleDatabase2.class), q_2.a);
        return _typeConvertersMap;
    }

    @Override
    public final PuzzleDatabase2 puzzleDao() {
        // The cast throws ClassCastException if the holder yields anything other than a
        // PuzzleDatabase2.
        return (PuzzleDatabase2) puzzleDaoLazy.getValue();
    }
}
