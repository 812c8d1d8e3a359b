/*
 * A single Function1 whose kind field picks one of fifteen numbered behaviours or a default in
 * invoke. Most kinds take an open SQLiteConnection, prepare a fixed SQL query, map the rows to a
 * count, level statistics, puzzle summaries or product entities, and close the statement in
 * finally. A few kinds map an already prepared SQLiteStatement, a SolverResult or a Boolean
 * instead. Each case casts obj without checking, so the caller must pass the type that belongs to
 * its kind. Any exception thrown inside invoke escapes unchanged through rethrow.
 */
package app.db;

import app.puzzle.db.ProgressStatistics;
import app.puzzle.db.PuzzleDatabase2;
import app.puzzle.db.PuzzleSummary;
import util.Preconditions;
import java.util.LinkedHashSet;
import converters.PuzzleConverters;
import kotlin.Pair;
import data_repo.db.ProductEntity;
import kotlin.jvm.functions.Function1;
import model.Difficulty;
import solver.SolverResult;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import support.ThemeAttributes;

import java.util.ArrayList;
import java.util.Date;

/**
 * One instance serves one query. Create it with the kind of the query you want and call invoke
 * with the matching argument.
 */
public final class PuzzleDaoQuery implements Function1 {

    // selects which query or conversion apply() performs
    public final int kind;

    public PuzzleDaoQuery(int kind) {
        this.kind = kind;
    }

    /**
     * Behaves exactly like the one-argument constructor; invoke reads nothing but kind.
     */
    public PuzzleDaoQuery(int kind, PuzzleDatabase2 database) {
        this.kind = kind;
    }

    /**
     * Counts active puzzles whose pack is 2 or 3, because BETWEEN includes both ends. Unlike case
     * 13, it returns null instead of 0 when no row comes back or the count is SQL NULL.
     */
    private final Object countPackPuzzles(Object obj) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) obj;
        Preconditions.checkNotNull(connection, "_connection");
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM puzzle WHERE (pack BETWEEN 2 AND 3) AND active=1");
        try {
            boolean hasRow = statement.step();
            Number count = null;
            if (hasRow) {
                if (!statement.isNull(0)) {
                    // The 64-bit count is narrowed to int, so it is only correct up to
                    // Integer.MAX_VALUE.
                    count = Integer.valueOf((int) statement.getLong(0));
                }
            }
            return count;
        } finally {
            statement.close();
        }
    }

    /**
     * Builds one ProgressStatistics per difficulty level among active puzzles. COUNT(lastPlayed)
     * skips NULLs, so numStarted counts only puzzles that have been played, and the CASE counts
     * only rows whose progress is exactly 100. For example, three rows of one level with
     * lastPlayed {t, NULL, t} and progress {100, 40, NULL} give numPuzzles 3, numStarted 2 and
     * numFinished 1.
     */
    private final Object queryLevelStats(Object obj) throws Exception {
        SQLiteConnection connection = (SQLiteConnection) obj;
        Preconditions.checkNotNull(connection, "_connection");
        SQLiteStatement statement = connection.prepare("SELECT level, COUNT(*) AS numPuzzles, COUNT(lastPlayed) AS numStarted, SUM(CASE progress WHEN 100 THEN 1 ELSE 0 END) AS numFinished FROM puzzle WHERE active=1 GROUP BY level");
        try {
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                // Column 0 is the stored level integer, passed to the converter as null when it is
                // SQL NULL.
                Difficulty level = PuzzleConverters.toDifficultyLevel(statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)));
                // Whenever the converter yields null, the whole query fails with
                // IllegalStateException rather than skipping that row.
                if (level == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.cybetro.grid_puzzle.shared.model.level.DifficultyLevel', but it was NULL.");
                }
                // Columns 1 to 3 are read by position, so they must follow the order of the
                // aliases in the SELECT above.
                int numPuzzles = (int) statement.getLong(1);
                int numStarted = (int) statement.getLong(2);
                int numFinished = (int) statement.getLong(3);
                arrayList.add(new ProgressStatistics(level, numPuzzles, numStarted, numFinished));
            }
            // Holds one entry per level group; it is empty, never null, when there are no active
            // puzzles.
            return arrayList;
        } finally {
            statement.close();
        }
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                // Steps an already prepared statement once and reports whether a row was produced.
                // This advances the statement, so calling it again moves on to the next row.
                case 0: {
                    SQLiteStatement statement = (SQLiteStatement) obj;
                    Preconditions.checkNotNull(statement, "it");
                    return Boolean.valueOf(statement.step());
                }
                // Collects column 0 of every row as an Integer. The LinkedHashSet drops duplicates
                // and keeps first-seen order, so rows 3, 1, 3 give {3, 1}.
                case 1: {
                    SQLiteStatement statement = (SQLiteStatement) obj;
                    Preconditions.checkNotNull(statement, "statement");
                    LinkedHashSet values = new LinkedHashSet();
                    while (statement.step()) {
                        values.add(Integer.valueOf((int) statement.getLong(0)));
                    }
                    return values;
                }
                // Copies the two components of a SolverResult into a kotlin Pair in the same
                // order.
                case 2: {
                    SolverResult result = (SolverResult) obj;
                    Preconditions.checkNotNull(result, "it");
                    return new Pair(result.getFirst(), result.getSecond());
                }
                // Loads the first sku row matching 'bd.%.ad_free'. The ESCAPE clause makes the
                // underscore literal, so "bd.x.ad_free" matches but "bd.x.adXfree" does not.
                case 3: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT * FROM sku WHERE sku LIKE 'bd.%.ad\\_free' ESCAPE '\\'");
                    try {
                        // Column positions are looked up by name once, before stepping, because
                        // SELECT * does not fix the order of the columns in the query text.
                        int skuIndex = ThemeAttributes.columnIndex(statement, "sku");
                        int titleIndex = ThemeAttributes.columnIndex(statement, "title");
                        int descriptionIndex = ThemeAttributes.columnIndex(statement, "description");
                        int priceIndex = ThemeAttributes.columnIndex(statement, "price");
                        int originalJsonSkuIndex = ThemeAttributes.columnIndex(statement, "originalJsonSku");
                        int orderIdIndex = ThemeAttributes.columnIndex(statement, "orderId");
                        int purchaseTimeIndex = ThemeAttributes.columnIndex(statement, "purchaseTime");
                        int purchaseTokenIndex = ThemeAttributes.columnIndex(statement, "purchaseToken");
                        int originalJsonPurchaseIndex = ThemeAttributes.columnIndex(statement, "originalJsonPurchase");
                        int signatureIndex = ThemeAttributes.columnIndex(statement, "signature");
                        int pendingIndex = ThemeAttributes.columnIndex(statement, "pending");
                        int acknowledgedIndex = ThemeAttributes.columnIndex(statement, "acknowledged");
                        // No matching row gives null. The finally block still closes the
                        // statement.
                        if (!statement.step()) {
                            return null;
                        }
                        // The first five fields are read with no NULL check, unlike the rest,
                        // which turn SQL NULL into Java null.
                        String sku = statement.getText(skuIndex);
                        String title = statement.getText(titleIndex);
                        String description = statement.getText(descriptionIndex);
                        String price = statement.getText(priceIndex);
                        String originalJsonSku = statement.getText(originalJsonSkuIndex);
                        String orderId = statement.isNull(orderIdIndex) ? null : statement.getText(orderIdIndex);
                        Long purchaseTime = statement.isNull(purchaseTimeIndex) ? null : Long.valueOf(statement.getLong(purchaseTimeIndex));
                        String purchaseToken = statement.isNull(purchaseTokenIndex) ? null : statement.getText(purchaseTokenIndex);
                        String originalJsonPurchase = statement.isNull(originalJsonPurchaseIndex) ? null : statement.getText(originalJsonPurchaseIndex);
                        String signature = statement.isNull(signatureIndex) ? null : statement.getText(signatureIndex);
                        // The integer flag maps to a three-state Boolean: NULL gives null, 0 gives
                        // false, and any other value gives true, so 2 also becomes true.
                        Number pendingValue = statement.isNull(pendingIndex) ? null : Integer.valueOf((int) statement.getLong(pendingIndex));
                        Boolean pending;
                        if (pendingValue != null) {
                            pending = Boolean.valueOf(pendingValue.intValue() != 0);
                        } else {
                            pending = null;
                        }
                        // Same mapping as pending, written with null as the starting value.
                        Boolean acknowledged = null;
                        Number acknowledgedValue = statement.isNull(acknowledgedIndex) ? null : Integer.valueOf((int) statement.getLong(acknowledgedIndex));
                        if (acknowledgedValue != null) {
                            acknowledged = Boolean.valueOf(acknowledgedValue.intValue() != 0);
                        }
                        // Only the first matching row is used, even if several rows match.
                        return new ProductEntity(sku, title, description, price, originalJsonSku, orderId, purchaseTime, purchaseToken, originalJsonPurchase, signature, pending, acknowledged);
                    } finally {
                        statement.close();
                    }
                }
                // Loads every sku matching 'bd.%.expansion.__', sorted by sku text. Each
                // underscore matches exactly one character, so "bd.p.expansion.01" matches but
                // "bd.p.expansion.1" and "bd.p.expansion.001" do not.
                case 4: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT * FROM sku WHERE sku LIKE 'bd.%.expansion.__' ORDER BY sku");
                    try {
                        int skuIndex = ThemeAttributes.columnIndex(statement, "sku");
                        int titleIndex = ThemeAttributes.columnIndex(statement, "title");
                        int descriptionIndex = ThemeAttributes.columnIndex(statement, "description");
                        int priceIndex = ThemeAttributes.columnIndex(statement, "price");
                        int originalJsonSkuIndex = ThemeAttributes.columnIndex(statement, "originalJsonSku");
                        int orderIdIndex = ThemeAttributes.columnIndex(statement, "orderId");
                        int purchaseTimeIndex = ThemeAttributes.columnIndex(statement, "purchaseTime");
                        int purchaseTokenIndex = ThemeAttributes.columnIndex(statement, "purchaseToken");
                        int originalJsonPurchaseIndex = ThemeAttributes.columnIndex(statement, "originalJsonPurchase");
                        int signatureIndex = ThemeAttributes.columnIndex(statement, "signature");
                        int pendingIndex = ThemeAttributes.columnIndex(statement, "pending");
                        int acknowledgedIndex = ThemeAttributes.columnIndex(statement, "acknowledged");
                        // Empty, never null, when no sku matches.
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            String sku = statement.getText(skuIndex);
                            String title = statement.getText(titleIndex);
                            String description = statement.getText(descriptionIndex);
                            String price = statement.getText(priceIndex);
                            String originalJsonSku = statement.getText(originalJsonSkuIndex);
                            String orderId = statement.isNull(orderIdIndex) ? null : statement.getText(orderIdIndex);
                            Long purchaseTime = statement.isNull(purchaseTimeIndex) ? null : Long.valueOf(statement.getLong(purchaseTimeIndex));
                            String purchaseToken = statement.isNull(purchaseTokenIndex) ? null : statement.getText(purchaseTokenIndex);
                            String originalJsonPurchase = statement.isNull(originalJsonPurchaseIndex) ? null : statement.getText(originalJsonPurchaseIndex);
                            String signature = statement.isNull(signatureIndex) ? null : statement.getText(signatureIndex);
                            Number pendingValue = statement.isNull(pendingIndex) ? null : Integer.valueOf((int) statement.getLong(pendingIndex));
                            Boolean pending;
                            if (pendingValue != null) {
                                pending = Boolean.valueOf(pendingValue.intValue() != 0);
                            } else {
                                pending = null;
                            }
                            Boolean acknowledged = null;
                            Number acknowledgedValue = statement.isNull(acknowledgedIndex) ? null : Integer.valueOf((int) statement.getLong(acknowledgedIndex));
                            if (acknowledgedValue != null) {
                                acknowledged = Boolean.valueOf(acknowledgedValue.intValue() != 0);
                            }
                            // Each row goes through the same field mapping as the single-row
                            // kinds, so a schema change must be applied to every copy of it.
                            arrayList.add(new ProductEntity(sku, title, description, price, originalJsonSku, orderId, purchaseTime, purchaseToken, originalJsonPurchase, signature, pending, acknowledged));
                        }
                        return arrayList;
                    } finally {
                        statement.close();
                    }
                }
                // Loads the first sku row matching 'bd.%.ads'. The % matches any run, the empty
                // one included, so "bd..ads" matches too. There is no ORDER BY, so when several
                // rows match, SQLite decides which one comes first.
                case 5: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT * FROM sku WHERE sku LIKE 'bd.%.ads'");
                    try {
                        int skuIndex = ThemeAttributes.columnIndex(statement, "sku");
                        int titleIndex = ThemeAttributes.columnIndex(statement, "title");
                        int descriptionIndex = ThemeAttributes.columnIndex(statement, "description");
                        int priceIndex = ThemeAttributes.columnIndex(statement, "price");
                        int originalJsonSkuIndex = ThemeAttributes.columnIndex(statement, "originalJsonSku");
                        int orderIdIndex = ThemeAttributes.columnIndex(statement, "orderId");
                        int purchaseTimeIndex = ThemeAttributes.columnIndex(statement, "purchaseTime");
                        int purchaseTokenIndex = ThemeAttributes.columnIndex(statement, "purchaseToken");
                        int originalJsonPurchaseIndex = ThemeAttributes.columnIndex(statement, "originalJsonPurchase");
                        int signatureIndex = ThemeAttributes.columnIndex(statement, "signature");
                        int pendingIndex = ThemeAttributes.columnIndex(statement, "pending");
                        int acknowledgedIndex = ThemeAttributes.columnIndex(statement, "acknowledged");
                        // No match gives null rather than an exception.
                        if (!statement.step()) {
                            return null;
                        }
                        String sku = statement.getText(skuIndex);
                        String title = statement.getText(titleIndex);
                        String description = statement.getText(descriptionIndex);
                        String price = statement.getText(priceIndex);
                        String originalJsonSku = statement.getText(originalJsonSkuIndex);
                        String orderId = statement.isNull(orderIdIndex) ? null : statement.getText(orderIdIndex);
                        Long purchaseTime = statement.isNull(purchaseTimeIndex) ? null : Long.valueOf(statement.getLong(purchaseTimeIndex));
                        String purchaseToken = statement.isNull(purchaseTokenIndex) ? null : statement.getText(purchaseTokenIndex);
                        String originalJsonPurchase = statement.isNull(originalJsonPurchaseIndex) ? null : statement.getText(originalJsonPurchaseIndex);
                        String signature = statement.isNull(signatureIndex) ? null : statement.getText(signatureIndex);
                        Number pendingValue = statement.isNull(pendingIndex) ? null : Integer.valueOf((int) statement.getLong(pendingIndex));
                        Boolean pending;
                        if (pendingValue != null) {
                            pending = Boolean.valueOf(pendingValue.intValue() != 0);
                        } else {
                            pending = null;
                        }
                        Boolean acknowledged = null;
                        Number acknowledgedValue = statement.isNull(acknowledgedIndex) ? null : Integer.valueOf((int) statement.getLong(acknowledgedIndex));
                        if (acknowledgedValue != null) {
                            acknowledged = Boolean.valueOf(acknowledgedValue.intValue() != 0);
                        }
                        return new ProductEntity(sku, title, description, price, originalJsonSku, orderId, purchaseTime, purchaseToken, originalJsonPurchase, signature, pending, acknowledged);
                    } finally {
                        statement.close();
                    }
                }
                // Same query and mapping as case 3. Keep the two in step when either is changed.
                case 6: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT * FROM sku WHERE sku LIKE 'bd.%.ad\\_free' ESCAPE '\\'");
                    try {
                        int skuIndex = ThemeAttributes.columnIndex(statement, "sku");
                        int titleIndex = ThemeAttributes.columnIndex(statement, "title");
                        int descriptionIndex = ThemeAttributes.columnIndex(statement, "description");
                        int priceIndex = ThemeAttributes.columnIndex(statement, "price");
                        int originalJsonSkuIndex = ThemeAttributes.columnIndex(statement, "originalJsonSku");
                        int orderIdIndex = ThemeAttributes.columnIndex(statement, "orderId");
                        int purchaseTimeIndex = ThemeAttributes.columnIndex(statement, "purchaseTime");
                        int purchaseTokenIndex = ThemeAttributes.columnIndex(statement, "purchaseToken");
                        int originalJsonPurchaseIndex = ThemeAttributes.columnIndex(statement, "originalJsonPurchase");
                        int signatureIndex = ThemeAttributes.columnIndex(statement, "signature");
                        int pendingIndex = ThemeAttributes.columnIndex(statement, "pending");
                        int acknowledgedIndex = ThemeAttributes.columnIndex(statement, "acknowledged");
                        if (!statement.step()) {
                            return null;
                        }
                        String sku = statement.getText(skuIndex);
                        String title = statement.getText(titleIndex);
                        String description = statement.getText(descriptionIndex);
                        String price = statement.getText(priceIndex);
                        String originalJsonSku = statement.getText(originalJsonSkuIndex);
                        String orderId = statement.isNull(orderIdIndex) ? null : statement.getText(orderIdIndex);
                        Long purchaseTime = statement.isNull(purchaseTimeIndex) ? null : Long.valueOf(statement.getLong(purchaseTimeIndex));
                        String purchaseToken = statement.isNull(purchaseTokenIndex) ? null : statement.getText(purchaseTokenIndex);
                        String originalJsonPurchase = statement.isNull(originalJsonPurchaseIndex) ? null : statement.getText(originalJsonPurchaseIndex);
                        String signature = statement.isNull(signatureIndex) ? null : statement.getText(signatureIndex);
                        Number pendingValue = statement.isNull(pendingIndex) ? null : Integer.valueOf((int) statement.getLong(pendingIndex));
                        Boolean pending;
                        if (pendingValue != null) {
                            pending = Boolean.valueOf(pendingValue.intValue() != 0);
                        } else {
                            pending = null;
                        }
                        Boolean acknowledged = null;
                        Number acknowledgedValue = statement.isNull(acknowledgedIndex) ? null : Integer.valueOf((int) statement.getLong(acknowledgedIndex));
                        if (acknowledgedValue != null) {
                            acknowledged = Boolean.valueOf(acknowledgedValue.intValue() != 0);
                        }
                        return new ProductEntity(sku, title, description, price, originalJsonSku, orderId, purchaseTime, purchaseToken, originalJsonPurchase, signature, pending, acknowledged);
                    } finally {
                        statement.close();
                    }
                }
                // Same query and mapping as case 5, including the unordered choice of the first
                // row.
                case 7: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT * FROM sku WHERE sku LIKE 'bd.%.ads'");
                    try {
                        int skuIndex = ThemeAttributes.columnIndex(statement, "sku");
                        int titleIndex = ThemeAttributes.columnIndex(statement, "title");
                        int descriptionIndex = ThemeAttributes.columnIndex(statement, "description");
                        int priceIndex = ThemeAttributes.columnIndex(statement, "price");
                        int originalJsonSkuIndex = ThemeAttributes.columnIndex(statement, "originalJsonSku");
                        int orderIdIndex = ThemeAttributes.columnIndex(statement, "orderId");
                        int purchaseTimeIndex = ThemeAttributes.columnIndex(statement, "purchaseTime");
                        int purchaseTokenIndex = ThemeAttributes.columnIndex(statement, "purchaseToken");
                        int originalJsonPurchaseIndex = ThemeAttributes.columnIndex(statement, "originalJsonPurchase");
                        int signatureIndex = ThemeAttributes.columnIndex(statement, "signature");
                        int pendingIndex = ThemeAttributes.columnIndex(statement, "pending");
                        int acknowledgedIndex = ThemeAttributes.columnIndex(statement, "acknowledged");
                        if (!statement.step()) {
                            return null;
                        }
                        String sku = statement.getText(skuIndex);
                        String title = statement.getText(titleIndex);
                        String description = statement.getText(descriptionIndex);
                        String price = statement.getText(priceIndex);
                        String originalJsonSku = statement.getText(originalJsonSkuIndex);
                        String orderId = statement.isNull(orderIdIndex) ? null : statement.getText(orderIdIndex);
                        Long purchaseTime = statement.isNull(purchaseTimeIndex) ? null : Long.valueOf(statement.getLong(purchaseTimeIndex));
                        String purchaseToken = statement.isNull(purchaseTokenIndex) ? null : statement.getText(purchaseTokenIndex);
                        String originalJsonPurchase = statement.isNull(originalJsonPurchaseIndex) ? null : statement.getText(originalJsonPurchaseIndex);
                        String signature = statement.isNull(signatureIndex) ? null : statement.getText(signatureIndex);
                        Number pendingValue = statement.isNull(pendingIndex) ? null : Integer.valueOf((int) statement.getLong(pendingIndex));
                        Boolean pending;
                        if (pendingValue != null) {
                            pending = Boolean.valueOf(pendingValue.intValue() != 0);
                        } else {
                            pending = null;
                        }
                        Boolean acknowledged = null;
                        Number acknowledgedValue = statement.isNull(acknowledgedIndex) ? null : Integer.valueOf((int) statement.getLong(acknowledgedIndex));
                        if (acknowledgedValue != null) {
                            acknowledged = Boolean.valueOf(acknowledgedValue.intValue() != 0);
                        }
                        return new ProductEntity(sku, title, description, price, originalJsonSku, orderId, purchaseTime, purchaseToken, originalJsonPurchase, signature, pending, acknowledged);
                    } finally {
                        statement.close();
                    }
                }
                // Loads every sku row that has a purchaseTime, in no set order.
                case 8: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT * FROM sku WHERE purchaseTime IS NOT NULL");
                    try {
                        int skuIndex = ThemeAttributes.columnIndex(statement, "sku");
                        int titleIndex = ThemeAttributes.columnIndex(statement, "title");
                        int descriptionIndex = ThemeAttributes.columnIndex(statement, "description");
                        int priceIndex = ThemeAttributes.columnIndex(statement, "price");
                        int originalJsonSkuIndex = ThemeAttributes.columnIndex(statement, "originalJsonSku");
                        int orderIdIndex = ThemeAttributes.columnIndex(statement, "orderId");
                        int purchaseTimeIndex = ThemeAttributes.columnIndex(statement, "purchaseTime");
                        int purchaseTokenIndex = ThemeAttributes.columnIndex(statement, "purchaseToken");
                        int originalJsonPurchaseIndex = ThemeAttributes.columnIndex(statement, "originalJsonPurchase");
                        int signatureIndex = ThemeAttributes.columnIndex(statement, "signature");
                        int pendingIndex = ThemeAttributes.columnIndex(statement, "pending");
                        int acknowledgedIndex = ThemeAttributes.columnIndex(statement, "acknowledged");
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            String sku = statement.getText(skuIndex);
                            String title = statement.getText(titleIndex);
                            String description = statement.getText(descriptionIndex);
                            String price = statement.getText(priceIndex);
                            String originalJsonSku = statement.getText(originalJsonSkuIndex);
                            String orderId = statement.isNull(orderIdIndex) ? null : statement.getText(orderIdIndex);
                            // The WHERE clause already excludes NULL purchaseTime here, but the
                            // shared mapping still checks for it.
                            Long purchaseTime = statement.isNull(purchaseTimeIndex) ? null : Long.valueOf(statement.getLong(purchaseTimeIndex));
                            String purchaseToken = statement.isNull(purchaseTokenIndex) ? null : statement.getText(purchaseTokenIndex);
                            String originalJsonPurchase = statement.isNull(originalJsonPurchaseIndex) ? null : statement.getText(originalJsonPurchaseIndex);
                            String signature = statement.isNull(signatureIndex) ? null : statement.getText(signatureIndex);
                            Number pendingValue = statement.isNull(pendingIndex) ? null : Integer.valueOf((int) statement.getLong(pendingIndex));
                            Boolean pending;
                            if (pendingValue != null) {
                                pending = Boolean.valueOf(pendingValue.intValue() != 0);
                            } else {
                                pending = null;
                            }
                            Boolean acknowledged = null;
                            Number acknowledgedValue = statement.isNull(acknowledgedIndex) ? null : Integer.valueOf((int) statement.getLong(acknowledgedIndex));
                            if (acknowledgedValue != null) {
                                acknowledged = Boolean.valueOf(acknowledgedValue.intValue() != 0);
                            }
                            arrayList.add(new ProductEntity(sku, title, description, price, originalJsonSku, orderId, purchaseTime, purchaseToken, originalJsonPurchase, signature, pending, acknowledged));
                        }
                        // Empty when no row has a purchase time.
                        return arrayList;
                    } finally {
                        statement.close();
                    }
                }
                // Maps true to "1" and false to "0". A null argument fails on unboxing with
                // NullPointerException, which the catch below rethrows unchanged.
                case 9:
                    return ((Boolean) obj).booleanValue() ? "1" : "0";
                // Identical to case 9.
                case 10:
                    return ((Boolean) obj).booleanValue() ? "1" : "0";
                // Returns up to 50 active puzzles that have been played, newest lastPlayed first.
                // Puzzles never played are left out because of the IS NOT NULL filter.
                case 11: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, progress FROM puzzle WHERE lastPlayed IS NOT NULL AND active=1 ORDER BY lastPlayed DESC LIMIT 50");
                    try {
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            Difficulty level = PuzzleConverters.toDifficultyLevel(statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)));
                            // Same rule as in queryLevelStats: a level the converter cannot map
                            // aborts the whole list.
                            if (level == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.cybetro.grid_puzzle.shared.model.level.DifficultyLevel', but it was NULL.");
                            }
                            // Columns 1 to 4 are read by position in the order of the explicit
                            // SELECT list and are narrowed to int.
                            int pack = (int) statement.getLong(1);
                            int puzzleIndex = (int) statement.getLong(2);
                            int numRows = (int) statement.getLong(3);
                            int numCols = (int) statement.getLong(4);
                            // lastPlayed is read as a long, and new Date takes it as milliseconds
                            // since the epoch.
                            Number lastPlayedValue = statement.isNull(5) ? null : Long.valueOf(statement.getLong(5));
                            Date lastPlayed = lastPlayedValue != null ? new Date(lastPlayedValue.longValue()) : null;
                            Long timePlayed;
                            if (statement.isNull(6)) {
                                timePlayed = null;
                            } else {
                                timePlayed = Long.valueOf(statement.getLong(6));
                            }
                            // Column 7, progress, stays nullable: SQL NULL becomes null, otherwise
                            // it is narrowed to an Integer.
                            arrayList.add(new PuzzleSummary(level, pack, puzzleIndex, numRows, numCols, lastPlayed, timePlayed, statement.isNull(7) ? null : Integer.valueOf((int) statement.getLong(7))));
                        }
                        return arrayList;
                    } finally {
                        statement.close();
                    }
                }
                // Same count as case 13, but returns null where case 13 returns 0.
                case 12:
                    return countPackPuzzles(obj);
                // Counts active puzzles in packs 2 through 3 and falls back to 0 when no row is
                // returned. Column 0 is read without a NULL check.
                case 13: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM puzzle WHERE (pack BETWEEN 2 AND 3) AND active=1");
                    try {
                        return statement.step() ? Integer.valueOf((int) statement.getLong(0)) : 0;
                    } finally {
                        statement.close();
                    }
                }
                // Per-level statistics; see queryLevelStats.
                case 14:
                    return queryLevelStats(obj);
                // Any kind other than 0 to 14, negative values included, ends up here. It counts
                // every puzzle row with no active filter, so the result can exceed the active
                // counts above.
                default: {
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    Preconditions.checkNotNull(connection, "_connection");
                    SQLiteStatement statement = connection.prepare("SELECT COUNT(*) AS numPuzzles FROM puzzle");
                    try {
                        return statement.step() ? Integer.valueOf((int) statement.getLong(0)) : 0;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable th) {
            // Lets the checked exceptions of the SQLite calls escape invoke, which cannot declare
            // them, without wrapping them, so callers catch the original exception type.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown here. The RuntimeException return type exists only so the
        // caller can write throw rethrow(th).
        throw (T) thrown;
    }
}
