/*
 * Static bridges from Java into two Room members. rawConnection casts a pooled connection object
 * to RawConnectionAccessor to reach its SQLiteConnection. sync starts the invalidation tracker's
 * trigger synchronisation as a suspend call, returning its result or COROUTINE_SUSPENDED.
 */
package app.database.transaction;

import androidx.room.InvalidationTracker;
import androidx.room.coroutines.RawConnectionAccessor;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Two Room members that are Kotlin-internal (not reachable from Kotlin code outside Room) but public on the JVM, as
 * Room's own generated code reaches them: the raw connection of a pooled connection / transaction scope, and the
 * invalidation tracker's trigger sync.
 */
public final class RoomAccess {
    private RoomAccess() {
    }

    public static SQLiteConnection rawConnection(Object connection) {
        // An object that is not a RawConnectionAccessor throws ClassCastException.
        return ((RawConnectionAccessor) connection).getRawConnection();
    }

    public static Object sync(InvalidationTracker tracker, Continuation<? super Unit> continuation) {
        return tracker.sync$room_runtime_release(continuation);
    }
}
