package app.puzzle;

import androidx.fragment.app.Y_2;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import w5.g_2;

public final class ActivityCallbacks {
    // Either a TangoActivity (kind 0) or a Y_2 (kind 1)
    public Object host;
    public int kind;
    public boolean enabled;
    /**
     * Copy-on-write, so listeners can be added or removed while the list is being iterated.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public g_2 callback;

    public ActivityCallbacks(TangoActivity activity) {
        this(true);
        kind = 0;
        host = activity;
    }

    public ActivityCallbacks(boolean z) {
        this.enabled = z;
    }

    public ActivityCallbacks(Y_2 owner) {
        this(false);
        kind = 1;
        host = owner;
    }
}
