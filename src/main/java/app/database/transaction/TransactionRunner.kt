package app.database.transaction

import androidx.room.Transactor
import androidx.room.Transactor.SQLiteTransactionType
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.sqlite.SQLiteConnection
import androidx.room.RoomDatabase

/**
 * Runs [block] on a connection, inside a transaction when [useTransaction] is set.
 * When [immediate] is not set, the database is synced before and refreshed after the transaction.
 */
class TransactionRunner<R>(
    private val database: RoomDatabase,
    private val useTransaction: Boolean,
    private val immediate: Boolean,
    private val block: (SQLiteConnection) -> R,
) {
    suspend operator fun invoke(receiver: Transactor): R =
        if (useTransaction) {
            val trxType = if (immediate) SQLiteTransactionType.DEFERRED else SQLiteTransactionType.IMMEDIATE
            // Only the outermost call does this step; a call already inside a transaction skips
            // it.
            if (!immediate && !receiver.inTransaction()) {
                suspendCoroutineUninterceptedOrReturn<Unit> { RoomAccess.sync(database.invalidationTracker, it) }
            }
            val result =
                receiver.withTransaction(trxType,
                    RawConnectionBlock(block)::invoke)
            // Checked again after the transaction ends, so nested calls leave this step to the
            // outermost one.
            if (!immediate && !receiver.inTransaction()) {
                val tracker = database.invalidationTracker
                tracker.refreshAsync()
            }
            result
        } else {
            // With no transaction the block runs directly, and the receiver must implement
            // RawConnectionAccessor.
            block(RoomAccess.rawConnection(receiver))
        }
}
