/*
 * Holds the level screen's root, button, floating action button and toolbar exactly as the caller
 * passes them; it inflates nothing and looks nothing up itself.
 */
package bindings;

import android.view.View;

/**
 * View binding of the level screen (layout activity_level), written by hand. The views are held as
 * View and cast by LevelActivity; the container is only checked by it, and the last argument is
 * ignored.
 */
public final class LayoutBinding {
    public final View root;
    public final View button;
    public final View fab;
    public final View toolbar;

    public LayoutBinding(View root, View button, View fragmentContainer, View fab, View toolbar, int kind) {
        this.root = root;
        this.button = button;
        this.fab = fab;
        this.toolbar = toolbar;
    }
}
