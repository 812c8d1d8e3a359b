package app.database.transaction

import androidx.room.TransactionScope
import androidx.sqlite.SQLiteConnection

/**
 * Runs [block] on the raw SQLite connection behind a transaction scope.
 */
class RawConnectionBlock<R>(
    private val block: (SQLiteConnection) -> R,
) {
    /**
     * The scope must also implement RawConnectionAccessor, or this cast throws ClassCastException.
     */
    suspend operator fun invoke(connection: TransactionScope<R>): R =
        block.invoke(RoomAccess.rawConnection(connection))
}
