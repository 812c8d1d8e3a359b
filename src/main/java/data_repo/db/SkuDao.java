/*
 * Writes to the `sku` table synchronously: update packs the entity into a SkuWriteFunction and
 * runs it on the held database.
 */
package data_repo.db;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

public final class SkuDao {
    public SkuDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SkuInsertAdapter();
        this.updateAdapter = new SkuUpdateAdapter();
    }

    public final RoomDatabase database;
    public final SkuInsertAdapter insertAdapter;
    public final SkuUpdateAdapter updateAdapter;

    public void update(final ProductEntity entity) {
        SkuWriteFunction function = new SkuWriteFunction(this, entity, 0);
        // false, true asks for a writable connection inside a transaction.
        DBUtil.performBlocking(this.database, false, true, function);
    }
}
