/*
 * Supplies Room with the schema callbacks for one of two databases, picked by which constructor
 * ran: the billing database with its `sku` table, or the puzzle database with its `puzzle` table.
 * Room calls createAllTables on a new file, onValidateSchema to compare the live table with the
 * declared layout, onPreMigrate and onPostMigrate around a migration, and onOpen once a connection
 * is ready. Each callback switches on variant, so case 0 and the default branch must stay in step
 * with the constructor that sets it.
 */
package data_repo.db;

import androidx.sqlite.SQLite;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import com.cybetro.grid_puzzle.shared.data_repo.billing.db.BillingDatabase_Impl;
import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase_Impl;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class OpenHelperDelegate extends RoomOpenDelegate {

    /**
     * Billing database at schema version 1; the first hash must equal the one createAllTables
     * writes into room_master_table under case 0, so the two strings must change together.
     */
    public OpenHelperDelegate(BillingDatabase_Impl db) {
        super(1, "e30bf23bea29f6b7576437932ea48688", "c28b9d008fd99cd7d29de146521a2092");
        this.variant = 0;
        this.database = db;
    }

    /**
     * Puzzle database at schema version 3; its first hash is likewise repeated in the
     * room_master_table insert of the default branch.
     */
    public OpenHelperDelegate(PuzzleDatabase_Impl db) {
        super(3, "3f71561f1e8e800631c5c2dc8b2a42bc", "0ccd6faacd152b6f6c8e782690ff4626");
        this.variant = 1;
        this.database = db;
    }

    /**
     * Held as the base type; onOpen casts it back to the class the constructor received, which
     * works only because each constructor sets database and variant together.
     */
    public final RoomDatabase database;
    // 0 = billing database, otherwise puzzle database
    public final int variant;

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // Runs on a database file that has no schema yet; IF NOT EXISTS keeps each CREATE harmless
        // if the table is already there.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Only sku and the four product text columns are NOT NULL; the purchase columns
                // accept NULL, which the bind adapters write for each null field, and pending and
                // acknowledged hold 0 or 1.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sku` (`sku` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `price` TEXT NOT NULL, `originalJsonSku` TEXT NOT NULL, `orderId` TEXT, `purchaseTime` INTEGER, `purchaseToken` TEXT, `originalJsonPurchase` TEXT, `signature` TEXT, `pending` INTEGER, `acknowledged` INTEGER, PRIMARY KEY(`sku`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps room_master_table at one row, so running
                // this again overwrites the hash instead of adding a row.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e30bf23bea29f6b7576437932ea48688')");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // The primary key spans level, pack and puzzleIndex, so two rows may share a level
                // as long as pack or puzzleIndex differs; every name is backtick-quoted, which
                // lets keyword-like columns such as `values` be used.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `puzzle` (`level` INTEGER NOT NULL, `pack` INTEGER NOT NULL, `puzzleIndex` INTEGER NOT NULL, `numRows` INTEGER NOT NULL, `numCols` INTEGER NOT NULL, `lastPlayed` INTEGER, `timePlayed` INTEGER, `progress` INTEGER, `history` TEXT, `notes` TEXT, `values` TEXT, `fixedValuesMask` TEXT, `shades` TEXT, `fixedShadesMask` TEXT, `headers` TEXT, `partition` TEXT, `compartmentValues` TEXT, `betweenCellValues` TEXT, `active` INTEGER NOT NULL, PRIMARY KEY(`level`, `pack`, `puzzleIndex`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f71561f1e8e800631c5c2dc8b2a42bc')");
                return;
            }
        }
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Removes only the entity table; room_master_table is not dropped here.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sku`");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `puzzle`");
                return;
            }
        }
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
        // Neither database does extra work on creation beyond the null check.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                return;
            }
        }
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Hands the opened connection to the concrete database's invalidation tracker, which each
        // branch reaches by casting database.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                ((BillingDatabase_Impl) database).initInvalidationTracker(connection);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                ((PuzzleDatabase_Impl) database).initInvalidationTracker(connection);
                return;
            }
        }
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
        // No post-migration work for either database.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                return;
            }
        }
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Room's helper removes full-text-search sync triggers before migration steps run;
                // both branches do the same.
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            }
        }
    }

    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Builds the expected TableInfo from the declared columns, reads the live one with
        // TableInfo.read, and reports a mismatch as an invalid result whose message prints both
        // layouts.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                Map columns = new LinkedHashMap();
                // Column arguments: name, type affinity, NOT NULL flag, 1-based primary-key
                // position (0 for columns outside the key), default value, and where the
                // definition came from; these must agree with the CREATE TABLE above.
                columns.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                columns.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
                columns.put("originalJsonSku", new TableInfo.Column("originalJsonSku", "TEXT", true, 0, null, 1));
                columns.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
                columns.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", false, 0, null, 1));
                columns.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
                columns.put("originalJsonPurchase", new TableInfo.Column("originalJsonPurchase", "TEXT", false, 0, null, 1));
                columns.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
                columns.put("pending", new TableInfo.Column("pending", "INTEGER", false, 0, null, 1));
                columns.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", false, 0, null, 1));
                // The table declares no foreign keys or indices, so both expected sets are empty.
                LinkedHashSet foreignKeys = new LinkedHashSet();
                LinkedHashSet indices = new LinkedHashSet();
                TableInfo expected = new TableInfo("sku", columns, foreignKeys, indices);
                TableInfo actual = TableInfo.read(connection, "sku");
                // A match yields a valid result with no message; any difference, such as a column
                // whose NOT NULL flag changed, yields false and the text listing expected and
                // found layouts.
                return !expected.equals(actual)
                        ? new ValidationResult(false, "sku(com.cybetro.grid_puzzle.shared.data_repo.billing.db.ProductEntity).\n Expected:\n" + expected + "\n Found:\n" + actual)
                        : new ValidationResult(true, null);
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                Map columns = new LinkedHashMap();
                // Key positions 1, 2 and 3 follow the order in PRIMARY KEY(`level`, `pack`,
                // `puzzleIndex`); swapping them here without changing the table would fail
                // validation.
                columns.put("level", new TableInfo.Column("level", "INTEGER", true, 1, null, 1));
                columns.put("pack", new TableInfo.Column("pack", "INTEGER", true, 2, null, 1));
                columns.put("puzzleIndex", new TableInfo.Column("puzzleIndex", "INTEGER", true, 3, null, 1));
                columns.put("numRows", new TableInfo.Column("numRows", "INTEGER", true, 0, null, 1));
                columns.put("numCols", new TableInfo.Column("numCols", "INTEGER", true, 0, null, 1));
                columns.put("lastPlayed", new TableInfo.Column("lastPlayed", "INTEGER", false, 0, null, 1));
                columns.put("timePlayed", new TableInfo.Column("timePlayed", "INTEGER", false, 0, null, 1));
                columns.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, 1));
                columns.put("history", new TableInfo.Column("history", "TEXT", false, 0, null, 1));
                columns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                columns.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, 1));
                columns.put("fixedValuesMask", new TableInfo.Column("fixedValuesMask", "TEXT", false, 0, null, 1));
                columns.put("shades", new TableInfo.Column("shades", "TEXT", false, 0, null, 1));
                columns.put("fixedShadesMask", new TableInfo.Column("fixedShadesMask", "TEXT", false, 0, null, 1));
                columns.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, 1));
                columns.put("partition", new TableInfo.Column("partition", "TEXT", false, 0, null, 1));
                columns.put("compartmentValues", new TableInfo.Column("compartmentValues", "TEXT", false, 0, null, 1));
                columns.put("betweenCellValues", new TableInfo.Column("betweenCellValues", "TEXT", false, 0, null, 1));
                // active is NOT NULL like the key and size columns, unlike the nullable puzzle
                // state columns before it.
                columns.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                LinkedHashSet foreignKeys = new LinkedHashSet();
                LinkedHashSet indices = new LinkedHashSet();
                TableInfo expected = new TableInfo("puzzle", columns, foreignKeys, indices);
                TableInfo actual = TableInfo.read(connection, "puzzle");
                return !expected.equals(actual)
                        ? new ValidationResult(false, "puzzle(com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleEntity).\n Expected:\n" + expected + "\n Found:\n" + actual)
                        : new ValidationResult(true, null);
            }
        }
    }
}
