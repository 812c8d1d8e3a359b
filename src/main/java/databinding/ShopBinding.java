/*
 * Holds the shop screen's root layout and toolbar as handed to the constructor, without any view
 * lookup.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout shop_activity (ShopActivity). */
public final class ShopBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;

    public ShopBinding(CoordinatorLayout root, FrameLayout shopContainer, MaterialToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
