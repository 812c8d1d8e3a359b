/*
 * Inflates the main activity's layout and binds its toolbar, the only child view it holds; getRoot
 * returns the root.
 */
package com.cybetro.grid_puzzle.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybetro.grid_puzzle.shared.R;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_main (written by hand, like a generated one). */
public final class ActivityMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final MaterialToolbar toolbar;

    private ActivityMainBinding(CoordinatorLayout rootView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, leaving the root for the
        // caller to place.
        View rootView = inflater.inflate(R.layout.activity_main, null, false);
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        // The toolbar is required; if it is absent, the exception names its resource id.
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The unchecked cast needs a CoordinatorLayout at the root of activity_main.
        return new ActivityMainBinding((CoordinatorLayout) rootView, toolbar);
    }
}
