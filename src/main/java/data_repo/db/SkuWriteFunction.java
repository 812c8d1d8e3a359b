/*
 * Holds one write of a ProductEntity to the `sku` table, run by DBUtil.performBlocking with the
 * connection it supplies. kind chooses the path: 0 hands the entity to the DAO's update adapter,
 * and any other value prepares an INSERT, binds it through the insert adapter and steps it once.
 */
package data_repo.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SkuWriteFunction implements Function1 {
    // 0 = update, otherwise insert
    public final int kind;
    public final SkuDao repo;
    public final ProductEntity entity;

    public SkuWriteFunction(SkuDao repo, ProductEntity entity, int kind) {
        this.kind = kind;
        this.repo = repo;
        this.entity = entity;
    }


    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;

        SQLiteConnection connection = (SQLiteConnection) argument;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // handle prepares, binds and runs the UPDATE from SkuUpdateAdapter.createQuery.
                repo.updateAdapter.handle(connection, entity);
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(connection, "_connection");
                SkuInsertAdapter adapter = repo.insertAdapter;
                ProductEntity entity = this.entity;
                // Column order must match the bind positions in SkuInsertAdapter; OR ABORT means a
                // duplicate sku fails the statement instead of replacing the row.
                String sql = "INSERT OR ABORT INTO `sku` (`sku`,`title`,`description`,`price`,`originalJsonSku`,`orderId`,`purchaseTime`,`purchaseToken`,`originalJsonPurchase`,`signature`,`pending`,`acknowledged`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

                final SQLiteStatement stmt = connection.prepare(sql);
                try {
                    adapter.bind(stmt, entity);
                    // A single step executes the insert; an INSERT returns no rows to iterate.
                    stmt.step();
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        // On both paths the statement reaches closeFinally exactly once, with the
                        // error on failure and null on success.
                        kotlin.jdk7.AutoCloseableKt.closeFinally(stmt, error);
                    }
                }
                // Success path: closes the statement with no pending error.
                kotlin.jdk7.AutoCloseableKt.closeFinally(stmt, null);
                return Unit.INSTANCE;
            }
        }
    }
}
