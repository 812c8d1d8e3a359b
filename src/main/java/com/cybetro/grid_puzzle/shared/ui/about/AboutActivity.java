/*
 * Builds the about screen in onCreate: it inflates the layout, requires the fragment container and
 * toolbar to be present, wraps them with the root in an AboutBinding, and shows the root as
 * content. The toolbar then serves as the support action bar with an up arrow, a
 * CallbackDispatcher handles window insets for the container, and an AboutFragment is committed
 * into it. Views come from binding, which is null until onCreate assigns it.
 */
package com.cybetro.grid_puzzle.shared.ui.about;

import base.BaseActivity;

import about.OverlayView;
import app.about.AboutFragment;
import app.about.CallbackDispatcher;

import androidx.core.view.ViewCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cybetro.grid_puzzle.shared.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;

import databinding.AboutBinding;

import androidx.appcompat.app.ActionBar;

// ACTIVITY CLASS --------------------------------------------------------------------------------------------------------

/**
 * "About" {@link BaseActivity}:<br>
 * Shows information about the app.
 */
public final class AboutActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Class for interacting with Views
     */
    public AboutBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Activity requires this super call; without it the framework throws when onCreate
        // returns.
        super.onCreate(savedInstanceState);

        // Load the layout
        final View view = this.getLayoutInflater().inflate(2131558428, null, false);

        // Look up the required views
        final FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, R.id.about_fragment_container_view);
        // Each missing view fails fast, naming the resource, instead of leaving a half-built
        // binding.
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.about_fragment_container_view));
        }
        final MaterialToolbar toolbar = ViewBindings.findChildViewById(view, 2131361813);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131361813));
        }
        // The layout root must be a CoordinatorLayout; any other type throws ClassCastException
        // here.
        final CoordinatorLayout root = (CoordinatorLayout) view;
        this.binding = new AboutBinding(root, fragmentContainer, toolbar);

        // On API 36 and newer, add an overlay view to the root layout
        if (android.os.Build.VERSION.SDK_INT >= 36) {
            root.addView(new OverlayView(this, 0));
        }

        this.setContentView(this.binding.root);

        // Set the action bar
        this.setSupportActionBar(this.binding.toolbar);

        final ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar may return null, so the up arrow and show call only happen when a
        // bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        // Apply window insets to the fragment container
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.fragmentContainer, new CallbackDispatcher(0));

        // Include the fragment
        final var fm = this.getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.about_fragment_container_view, new AboutFragment());
        // commit is asynchronous: the fragment is attached when the manager runs pending
        // transactions, not on this line.
        ft.commit();
    }
}
