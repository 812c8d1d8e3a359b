/*
 * Abstract Room database exposing a SkuDao, with a shared ResultHolder lock and a volatile
 * singleton slot.
 */
package com.cybetro.grid_puzzle.shared.data_repo.billing.db;

import androidx.room.RoomDatabase;

import billingsupport.ResultHolder;

import data_repo.db.SkuDao;

public abstract class BillingDatabase extends RoomDatabase {
    public abstract SkuDao billingDao();

    public static final ResultHolder lock = new ResultHolder();
    public static volatile BillingDatabase INSTANCE;
}
