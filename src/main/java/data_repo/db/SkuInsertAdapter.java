/*
 * Binds a ProductEntity's twelve fields to the positional parameters of the INSERT that
 * SkuWriteFunction prepares, in the same column order as that statement. Nullable strings and the
 * purchase time bind as SQL NULL when absent; the two Boolean flags become 1 or 0, or NULL when
 * unset.
 */
package data_repo.db;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

public final class SkuInsertAdapter {
    public SkuInsertAdapter() {
    }

    /**
     * Untyped entry point; a value that is not a ProductEntity throws ClassCastException at the
     * cast.
     */
    public void bind(SQLiteStatement statement, Object value) {
        this.bind(statement, (ProductEntity) value);
    }

    public void bind(SQLiteStatement statement, ProductEntity entity) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        // Positions 1 to 5 fill the NOT NULL columns and are bound without a null check.
        statement.bindText(1, entity.sku);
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
            // The Long is unboxed here, which is safe only inside the non-null branch.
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
        int bit;
        Integer temp;
        if (pending != null) {
            // true binds 1 and false binds 0; for example pending = false stores 0, while pending
            // = null stores NULL rather than 0.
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
    }
}
