/*
 * Supplies Room's update adapter with both the UPDATE statement and the values for it, reached
 * from SkuWriteFunction's update branch through handle. Each call binds one entity and rewrites
 * every column of the row whose key matches; the key column itself is also set, to the same value.
 */
package data_repo.db;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds a ProductEntity to the UPDATE in createQuery: twelve SET values, then the key.
 */
public final class SkuUpdateAdapter extends androidx.room.EntityDeleteOrUpdateAdapter {
    @Override
    public void bind(SQLiteStatement statement, Object value) {
        // Same cast as the insert adapter: a value that is not a ProductEntity throws
        // ClassCastException.
        this.bind(statement, (ProductEntity) value);
    }

    public void bind(SQLiteStatement statement, ProductEntity entity) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        // sku is read once into a local because it fills two slots: the SET value at 1 and the
        // WHERE key at 13.
        String sku = entity.sku;
        statement.bindText(1, sku);
        statement.bindText(2, entity.title);
        statement.bindText(3, entity.description);
        statement.bindText(4, entity.price);
        statement.bindText(5, entity.originalJsonSku);
        String text = entity.orderId;
        Integer flag;
        if (text == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, text);
        }

        Long purchaseTime = entity.purchaseTime;
        if (purchaseTime == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, purchaseTime);
        }

        text = entity.purchaseToken;
        if (text == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, text);
        }

        text = entity.originalJsonPurchase;
        if (text == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, text);
        }

        text = entity.signature;
        if (text == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, text);
        }

        Boolean pending = entity.pending;
        Integer temp;
        int bit;
        if (pending != null) {
            // Same mapping as on insert: true binds 1, false 0, and a null flag binds NULL.
            bit = pending ? 1 : 0;
            temp = bit;
        } else {
            temp = null;
        }

        flag = temp;
        if (flag == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, flag);
        }

        Boolean acknowledged = entity.acknowledged;
        if (acknowledged != null) {
            bit = acknowledged ? 1 : 0;
            temp = bit;
        } else {
            temp = null;
        }
        flag = temp;
        if (flag == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, flag);
        }

        // key for the WHERE clause
        statement.bindText(13, sku);
    }

    @Override
    public final String createQuery() {
        // OR ABORT means a constraint violation aborts this statement and undoes its changes; if
        // no row has that sku, nothing is updated and no error is raised.
        return "UPDATE OR ABORT `sku` SET `sku` = ?,`title` = ?,`description` = ?,`price` = ?,`originalJsonSku` = ?,`orderId` = ?,`purchaseTime` = ?,`purchaseToken` = ?,`originalJsonPurchase` = ?,`signature` = ?,`pending` = ?,`acknowledged` = ? WHERE `sku` = ?";
    }
}
