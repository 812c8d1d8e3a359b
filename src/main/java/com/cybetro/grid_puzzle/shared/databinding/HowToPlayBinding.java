/*
 * Finds the toolbar, pager and tab strip of the how-to-play layout by id and holds them beside the
 * layout's root. inflate builds the view tree and hands it to bind. bind checks each required
 * child in turn and throws if any is absent, so a binding never exists with a missing view.
 */
package com.cybetro.grid_puzzle.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cybetro.grid_puzzle.shared.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout how_to_play (HowToPlayActivity). */
public final class HowToPlayBinding implements ViewBinding {
    @NonNull private final CoordinatorLayout rootView;
    @NonNull public final MaterialToolbar appBar;
    @NonNull public final ViewPager2 pager;
    @NonNull public final TabLayout tabs;

    private HowToPlayBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar appBar,
                             @NonNull ViewPager2 pager, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HowToPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller adds getRoot() to a window or
        // container itself.
        return bind(inflater.inflate(R.layout.how_to_play, null, false));
    }

    @NonNull
    public static HowToPlayBinding bind(@NonNull View rootView) {
        // id always holds the last id searched, so when a lookup fails the message after the ifs
        // names that first missing view: a missing pager reports R.id.pager.
        int id = R.id.app_bar;
        MaterialToolbar appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager != null) {
                id = R.id.tabs;
                TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
                if (tabs != null) {
                    // The root must be a CoordinatorLayout, otherwise this cast throws
                    // ClassCastException.
                    return new HowToPlayBinding((CoordinatorLayout) rootView, appBar, pager, tabs);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
