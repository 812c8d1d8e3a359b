/*
 * Holds the about screen's root, the container its fragment goes into and its toolbar, exactly as
 * the constructor's caller supplies them, with no lookup or null check.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_about (AboutActivity). */
public final class AboutBinding {
    public final CoordinatorLayout root;
    public final FrameLayout fragmentContainer;
    public final MaterialToolbar toolbar;

    public AboutBinding(CoordinatorLayout root, FrameLayout fragmentContainer, MaterialToolbar toolbar) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
