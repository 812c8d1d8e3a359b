package data_repo.db;

import H0.o_2;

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

/**
 * One Room open delegate serves two databases. variant picks the schema for every callback, and
 * only 0 selects billing; any other value means puzzle.
 */
public final class OpenHelperDelegate extends RoomOpenDelegate {

    /**
     * The billing schema is version 1. The first hash must equal the one createAllTables writes
     * into room_master_table, or Room treats the stored schema as different.
     */
    public OpenHelperDelegate(BillingDatabase_Impl db) {
        super(1, "e30bf23bea29f6b7576437932ea48688", "c2623f2e31664c4ae323c674ba5a6ac5");
        this.variant = 0;
        this.database = db;
    }

    /**
     * The puzzle schema is version 3. Its first hash must likewise equal the one written in
     * createAllTables for this variant.
     */
    public OpenHelperDelegate(PuzzleDatabase_Impl db) {
        super(3, "3f71561f1e8e800631c5c2dc8b2a42bc", "0c0b83f4782be84a84cdc248231a8b3d");
        this.variant = 1;
        this.database = db;
    }

    /**
     * Always holds the subclass that matches variant, because each constructor sets both together.
     * onOpen's casts rely on this.
     */
    public final RoomDatabase database;
    // 0 = billing database, otherwise puzzle database
    public final int variant;

    /**
     * Creates the entity table and the master table. IF NOT EXISTS makes a repeated call on an
     * existing file leave its tables as they are.
     */
    @Override
    public void createAllTables(SQLiteConnection connection) {
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Only the first five columns are NOT NULL. The remaining columns accept NULL,
                // which the adapters bind when an entity field is null.
                a.a_2.y(connection, "CREATE TABLE IF NOT EXISTS `sku` (`sku` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `price` TEXT NOT NULL, `originalJsonSku` TEXT NOT NULL, `orderId` TEXT, `purchaseTime` INTEGER, `purchaseToken` TEXT, `originalJsonPurchase` TEXT, `signature` TEXT, `pending` INTEGER, `acknowledged` INTEGER, PRIMARY KEY(`sku`))");
                a.a_2.y(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row across repeated runs. The hash
                // literal must stay identical to the one passed to super in the billing
                // constructor.
                a.a_2.y(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e30bf23bea29f6b7576437932ea48688')");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // With the composite primary key, each row is unique per level, pack and
                // puzzleIndex. Only those three columns, numRows, numCols and active are NOT NULL.
                a.a_2.y(connection, "CREATE TABLE IF NOT EXISTS `puzzle` (`level` INTEGER NOT NULL, `pack` INTEGER NOT NULL, `puzzleIndex` INTEGER NOT NULL, `numRows` INTEGER NOT NULL, `numCols` INTEGER NOT NULL, `lastPlayed` INTEGER, `timePlayed` INTEGER, `progress` INTEGER, `history` TEXT, `notes` TEXT, `values` TEXT, `fixedValuesMask` TEXT, `shades` TEXT, `fixedShadesMask` TEXT, `headers` TEXT, `partition` TEXT, `compartmentValues` TEXT, `betweenCellValues` TEXT, `active` INTEGER NOT NULL, PRIMARY KEY(`level`, `pack`, `puzzleIndex`))");
                a.a_2.y(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same rule applies as for billing: this literal must stay identical to the
                // hash passed to super in the puzzle constructor.
                a.a_2.y(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f71561f1e8e800631c5c2dc8b2a42bc')");
                return;
            }
        }
    }

    /**
     * Drops only the entity table, so room_master_table is left in place.
     */
    @Override
    public void dropAllTables(SQLiteConnection connection) {
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                a.a_2.y(connection, "DROP TABLE IF EXISTS `sku`");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                a.a_2.y(connection, "DROP TABLE IF EXISTS `puzzle`");
                return;
            }
        }
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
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

    /**
     * Casts to the concrete database so its invalidation tracker is set up on this connection. The
     * cast relies on the variant and database pairing made in the constructor.
     */
    @Override
    public void onOpen(SQLiteConnection connection) {
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                ((BillingDatabase_Impl) database).internalInitInvalidationTracker(connection);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                ((PuzzleDatabase_Impl) database).internalInitInvalidationTracker(connection);
                return;
            }
        }
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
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

    /**
     * Removes FTS sync triggers before any migration runs. Neither schema created here declares an
     * FTS table.
     */
    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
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

    /**
     * Compares the expected table layout with what the connection's file actually holds. Any
     * difference yields an invalid result whose message names the table and entity class and shows
     * both layouts.
     */
    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                Map columns = new LinkedHashMap();
                // Every column in the billing CREATE TABLE needs an entry here with the same name,
                // type and nullability, or validation fails.
                columns.put("sku", new o_2(1, 1, "sku", "TEXT", null, true));
                columns.put("title", new o_2(0, 1, "title", "TEXT", null, true));
                columns.put("description", new o_2(0, 1, "description", "TEXT", null, true));
                columns.put("price", new o_2(0, 1, "price", "TEXT", null, true));
                columns.put("originalJsonSku", new o_2(0, 1, "originalJsonSku", "TEXT", null, true));
                columns.put("orderId", new o_2(0, 1, "orderId", "TEXT", null, false));
                columns.put("purchaseTime", new o_2(0, 1, "purchaseTime", "INTEGER", null, false));
                columns.put("purchaseToken", new o_2(0, 1, "purchaseToken", "TEXT", null, false));
                columns.put("originalJsonPurchase", new o_2(0, 1, "originalJsonPurchase", "TEXT", null, false));
                columns.put("signature", new o_2(0, 1, "signature", "TEXT", null, false));
                columns.put("pending", new o_2(0, 1, "pending", "INTEGER", null, false));
                columns.put("acknowledged", new o_2(0, 1, "acknowledged", "INTEGER", null, false));
                // These sets are empty because the schema declares no foreign keys or indices.
                LinkedHashSet foreignKeys = new LinkedHashSet();
                LinkedHashSet indices = new LinkedHashSet();
                TableInfo expected = new TableInfo("sku", columns, foreignKeys, indices);
                TableInfo actual = h3.a_2.S(connection, "sku");
                return !expected.equals(actual)
                        ? new ValidationResult(false, "sku(com.cybetro.grid_puzzle.shared.data_repo.billing.db.ProductEntity).\n Expected:\n" + expected + "\n Found:\n" + actual)
                        : new ValidationResult(true, null);
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "connection");
                Map columns = new LinkedHashMap();
                // Entries must track the puzzle CREATE TABLE exactly, including the three primary
                // key columns level, pack and puzzleIndex.
                columns.put("level", new o_2(1, 1, "level", "INTEGER", null, true));
                columns.put("pack", new o_2(2, 1, "pack", "INTEGER", null, true));
                columns.put("puzzleIndex", new o_2(3, 1, "puzzleIndex", "INTEGER", null, true));
                columns.put("numRows", new o_2(0, 1, "numRows", "INTEGER", null, true));
                columns.put("numCols", new o_2(0, 1, "numCols", "INTEGER", null, true));
                columns.put("lastPlayed", new o_2(0, 1, "lastPlayed", "INTEGER", null, false));
                columns.put("timePlayed", new o_2(0, 1, "timePlayed", "INTEGER", null, false));
                columns.put("progress", new o_2(0, 1, "progress", "INTEGER", null, false));
                columns.put("history", new o_2(0, 1, "history", "TEXT", null, false));
                columns.put("notes", new o_2(0, 1, "notes", "TEXT", null, false));
                columns.put("values", new o_2(0, 1, "values", "TEXT", null, false));
                columns.put("fixedValuesMask", new o_2(0, 1, "fixedValuesMask", "TEXT", null, false));
                columns.put("shades", new o_2(0, 1, "shades", "TEXT", null, false));
                columns.put("fixedShadesMask", new o_2(0, 1, "fixedShadesMask", "TEXT", null, false));
                columns.put("headers", new o_2(0, 1, "headers", "TEXT", null, false));
                columns.put("partition", new o_2(0, 1, "partition", "TEXT", null, false));
                columns.put("compartmentValues", new o_2(0, 1, "compartmentValues", "TEXT", null, false));
                columns.put("betweenCellValues", new o_2(0, 1, "betweenCellValues", "TEXT", null, false));
                columns.put("active", new o_2(0, 1, "active", "INTEGER", null, true));
                LinkedHashSet foreignKeys = new LinkedHashSet();
                LinkedHashSet indices = new LinkedHashSet();
                TableInfo expected = new TableInfo("puzzle", columns, foreignKeys, indices);
                TableInfo actual = h3.a_2.S(connection, "puzzle");
                return !expected.equals(actual)
                        ? new ValidationResult(false, "puzzle(com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleEntity).\n Expected:\n" + expected + "\n Found:\n" + actual)
                        : new ValidationResult(true, null);
            }
        }
    }
}
