/*
 * Back-press callback that finishes the host when back is pressed. The activity constructor starts
 * it enabled with kind 0. The FragmentManager constructor starts it disabled with kind 1.
 * handleOnBackPressed casts host to TangoActivity and calls finish.
 */
package app.puzzle;

import androidx.activity.OnBackPressedCallback;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class ActivityCallbacks extends OnBackPressedCallback {
    // Either a TangoActivity (kind 0) or a FragmentManager (kind 1)
    public Object host;
    public int kind;
    public boolean enabled;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public Function0 callback;

    public ActivityCallbacks(TangoActivity activity) {
        // Delegates to the boolean constructor, so the callback is enabled before kind and host
        // are set.
        this(true);
        kind = 0;
        host = activity;
    }

    public ActivityCallbacks(boolean z) {
        super(z);
        this.enabled = z;
    }

    public ActivityCallbacks(androidx.fragment.app.FragmentManager owner) {
        this(false);
        kind = 1;
        host = owner;
    }

    @Override
    public void handleOnBackPressed() {
        ((TangoActivity) host).finish();
    }
}
