/*
 * Update function that sets or clears the active flag on every puzzle whose pack lies in a
 * half-open range. The flag and both bounds are bound as parameters 1 to 3, the statement is
 * stepped once, and it is closed in a finally block even if the step throws.
 */
package app.puzzle.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import util.Preconditions;

public final class SetPackActiveQuery implements Function1 {
    public final boolean active;
    public final int packStart;
    public final int packEnd;

    public SetPackActiveQuery(boolean active, int packStart, int packEnd) {
        super();
        this.active = active;
        this.packStart = packStart;
        this.packEnd = packEnd;
    }

    @Override
    public final Object invoke(final Object _connection) {
        SQLiteStatement _stmt;

        SQLiteConnection _connection2 = (SQLiteConnection) _connection;
        Preconditions.checkNotNull(_connection2, "_connection");
        // BETWEEN with end − 1 covers [packStart, packEnd). For example, packStart 2 and packEnd 5
        // changes packs 2, 3 and 4. When packEnd ≤ packStart, nothing changes.
        final String _sql = "UPDATE puzzle SET active=? WHERE pack BETWEEN ? AND (? - 1)";
        _stmt = _connection2.prepare(_sql);
        try {
            int[] _argIndex = new int[]{1};
            // The flag is written as 1 or 0, which is what the active=1 filters in the read
            // queries expect.
            _stmt.bindLong(_argIndex[0], this.active ? 1L : 0L);

            _argIndex[0] = 2;
            _stmt.bindLong(_argIndex[0], this.packStart);

            _argIndex[0] = 3;
            _stmt.bindLong(_argIndex[0], this.packEnd);
            // A single step runs the UPDATE. There are no result rows to read.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        // Returns Unit.INSTANCE however many rows changed, including none.
        return Unit.INSTANCE;
    }
}
