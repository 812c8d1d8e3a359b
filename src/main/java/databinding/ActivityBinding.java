/*
 * Inflates the puzzle activity layout and collects its required child views, failing at once when
 * one is missing. inflate looks each child up through require, which throws with the missing id's
 * resource name, then casts it to its widget type. The constructor stores the results and sets
 * both fab and button to the same button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.cybetro.grid_puzzle.tango.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * View binding of the puzzle activity layout (activity_tango). {@code fab} is {@code button}.
 */
public final class ActivityBinding {
    public final CoordinatorLayout root;
    public final View layout;
    public final MaterialToolbar toolbar;
    public final ExtendedFloatingActionButton button;
    public final ExtendedFloatingActionButton fab;
    public final BottomAppBar bottomAppBar;
    public final Chronometer chronometer;
    public final TextView statusText;

    private ActivityBinding(CoordinatorLayout root, View layout, MaterialToolbar toolbar, ExtendedFloatingActionButton button,
                            BottomAppBar bottomAppBar, Chronometer chronometer, TextView statusText) {
        this.root = root;
        this.layout = layout;
        this.toolbar = toolbar;
        this.button = button;
        // fab and button are one object, so a change made through either name is seen through the
        // other.
        this.fab = button;
        this.bottomAppBar = bottomAppBar;
        this.chronometer = chronometer;
        this.statusText = statusText;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root is not attached; its type must be
        // CoordinatorLayout or the cast below throws.
        View rootView = inflater.inflate(R.layout.activity_tango, null, false);
        // Arguments are evaluated left to right, so the first missing id in this order is the one
        // reported; a view of the wrong class throws ClassCastException.
        return new ActivityBinding((CoordinatorLayout) rootView,
                require(rootView, R.id.tango_layout),
                (MaterialToolbar) require(rootView, R.id.tango_toolbar),
                (ExtendedFloatingActionButton) require(rootView, R.id.tango_button),
                (BottomAppBar) require(rootView, R.id.tango_bottom_app_bar),
                (Chronometer) require(rootView, R.id.tango_chronometer),
                (TextView) require(rootView, R.id.tango_status_text));
    }

    private static View require(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
