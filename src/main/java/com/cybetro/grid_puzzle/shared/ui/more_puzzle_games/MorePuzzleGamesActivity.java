/*
 * Shows a screen whose toolbar becomes the action bar with an up button, and puts a
 * GameListFragment into the layout's container view. Both the container and the toolbar must be
 * present in the inflated layout. If either is missing, onCreate throws with that view's resource
 * name.
 */
package com.cybetro.grid_puzzle.shared.ui.more_puzzle_games;

import about.StatusBarInsetView;
import base.BaseActivity;
import app.menu.GameListFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.ActionBar;

import androidx.viewbinding.ViewBindings;

public final class MorePuzzleGamesActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent; the root is cast to CoordinatorLayout once both children are
		// found.
		View view = this.getLayoutInflater().inflate(2131558539, null, false);
		// Starts as the container's id and becomes the toolbar's once the container is found, so
		// the exception names whichever lookup failed.
		int missingId = 2131362380;
		if (ViewBindings.findChildViewById(view, 2131362380) != null) {
			MaterialToolbar toolbar = ViewBindings.findChildViewById(view, 2131362381);
			if (toolbar != null) {
				ViewGroup root = (CoordinatorLayout) view;
				if (Build.VERSION.SDK_INT >= 36) {
					// Only on API level 36 and above is a StatusBarInsetView appended to the root.
					root.addView(new StatusBarInsetView(this, 5));
				}

				this.setContentView(root);
				this.setSupportActionBar(toolbar);
				ActionBar actionBar = this.getSupportActionBar();
				if (actionBar != null) {
					actionBar.setDisplayHomeAsUpEnabled(true);
				}

				actionBar = this.getSupportActionBar();
				if (actionBar != null) {
					actionBar.show();
				}

				FragmentManager fragmentManager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				GameListFragment fragment = new GameListFragment();
				// replace removes any fragment already in the container before adding the new
				// list.
				transaction.replace(2131362380, fragment);
				transaction.commit();
				return;
			}
			missingId = 2131362381;
		}

		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
