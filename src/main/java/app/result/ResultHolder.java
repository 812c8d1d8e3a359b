package app.result;

import com.google.android.gms.internal.ads.Gd;

import app.grid2.GridCellMarker;
import app.grid2.ListCursor;
import marks.MistakeCollector;

/**
 * Companion of {@link ListCursor}: builds a cursor over one solver message and its cell marks.
 */
public final class ResultHolder {
    public ListCursor build(Gd message, MistakeCollector marks) {
        ListCursor cursor = new ListCursor();
        cursor.items.add(new GridCellMarker(message, marks));
        cursor.index = 0;
        return cursor;
    }
}
