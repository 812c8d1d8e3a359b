/*
 * Hosts a puzzle level screen. onCreate requires four views and wraps them in a LayoutBinding,
 * makes the toolbar the action bar, reads a difficulty index from the Intent, obtains a
 * LevelViewModel made by a factory for that difficulty, titles the bar, and commits a
 * LevelFragment into the container. A missing difficulty_level extra gives index 0, the first
 * Difficulty; an index outside the list throws. Each onResume calls observeState, which clears the
 * floating button's click listener and starts a LevelResultCoroutine on the IO dispatcher.
 */
package com.cybetro.grid_puzzle.shared.ui.level;

import app.base.MenuActivity;

import about.OverlayView;

import kotlinx.coroutines.*;
import kotlin.jvm.functions.Function2;

import level.LevelContract;
import level.LevelViewModel;
import level.LevelViewModelFactory;
import level.LevelFragment;
import app.level.ui.LevelInsetsListener;
import app.level.ui.LevelResultCoroutine;

import contracts.ScreenContract;

import androidx.core.view.ViewCompat;

import model.Difficulty;

import actions.ButtonClickListener;

import bindings.LayoutBinding;

import androidx.appcompat.app.ActionBar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStore;

import com.cybetro.grid_puzzle.shared.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.viewbinding.ViewBindings;

/**
 * The Activity itself is handed to LevelInsetsListener, ButtonClickListener and
 * LevelResultCoroutine below.
 */
public final class LevelActivity extends MenuActivity implements LevelContract, ScreenContract {
    /**
     * Comes from the Activity's ViewModelStore, so a configuration change hands back the same
     * instance instead of a new one.
     */
    public LevelViewModel viewModel;

    // Layout binding
    public LayoutBinding binding;

    public static final int DEFAULT_STATE = 0;

    // ON CREATE

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Required super call; Activity throws if it is skipped.
        super.onCreate(savedInstanceState);

        final var inflater = this.getLayoutInflater();
        final View view = inflater.inflate(2131558466, null, false);

        // Look up the required views
        final MaterialButton button = ViewBindings.findChildViewById(view, 2131362055);
        // Each of the four lookups throws with the resource name when its view is missing, so
        // binding is never built partially.
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362055));
        }
        final FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, R.id.level_fragment_container_view);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.level_fragment_container_view));
        }
        final ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(view, 2131362137);
        if (fab == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362137));
        }
        final MaterialToolbar toolbar = ViewBindings.findChildViewById(view, 2131362138);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362138));
        }
        // The layout root must be a CoordinatorLayout, else a ClassCastException is thrown.
        final CoordinatorLayout root = (CoordinatorLayout) view;
        this.binding = new LayoutBinding(root, button, fragmentContainer, fab, toolbar, 23);

        if (android.os.Build.VERSION.SDK_INT >= 36) {
            root.addView(new OverlayView(this, 3));
        }

        this.setContentView((CoordinatorLayout) this.binding.root);
        this.setSupportActionBar((MaterialToolbar) this.binding.toolbar);

        final ActionBar actionBar = this.getSupportActionBar();
        // The support action bar can be null, so the up arrow is enabled only when it exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Get the level type
        final Intent intent = this.getIntent();

        // Store this value to be used later for the toolbar title
        final Difficulty difficulty = (Difficulty) Difficulty.entries.get(intent.getIntExtra("difficulty_level", 0));

        // Create a {@link LevelViewModelFactory} with the given level type for its constructor's argument
        final LevelViewModelFactory factory = new LevelViewModelFactory(difficulty);

        // Get the {@link LevelViewModel} associated with this {@link LevelActivity} using the factory
        final ViewModelStore store = this.getViewModelStore();
        final CreationExtras extras = this.getDefaultViewModelCreationExtras();
        // The factory is used only when the store holds no LevelViewModel yet; after recreation
        // the stored one is returned and this factory goes unused.
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        // Builds the key as ViewModelProvider's own get(Class) does, default-key prefix plus
        // qualified class name; local or anonymous classes have no such name and are rejected.
        final kotlin.reflect.KClass canonicalName = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LevelViewModel.class);
        final String qualifiedName = canonicalName.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Any code asking this store for LevelViewModel under the default key gets this same
        // instance.
        this.viewModel = (LevelViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, LevelViewModel.class);

        // Set the title for the toolbar
        final ActionBar actionBar1 = this.getSupportActionBar();
        // Looked up again and null-guarded; the title text is the string resource named by the
        // difficulty's titleRes.
        if (actionBar1 != null) {
            final var level = this.getResources().getString(difficulty.titleRes);
            actionBar1.setTitle(level);
        }

        // Insert the level fragment
        final LevelFragment fragment = new LevelFragment();
        final FragmentManager fm = this.getSupportFragmentManager();

        final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

        // replace removes whatever the container already holds, such as a fragment restored after
        // recreation, so one LevelFragment remains.
        ft.replace(R.id.level_fragment_container_view, fragment);
        // Asynchronous; the fragment attaches when the manager executes pending transactions.
        ft.commit();

        // Insets listeners
        final LevelInsetsListener insetsListener = new LevelInsetsListener(this, 0);
        final LevelInsetsListener secondaryInsetsListener = new LevelInsetsListener(this, 1);

        ViewCompat.setOnApplyWindowInsetsListener((ExtendedFloatingActionButton) this.binding.fab, insetsListener);
        ViewCompat.setOnApplyWindowInsetsListener((MaterialButton) this.binding.button, secondaryInsetsListener);

        // Other button listeners
        ((MaterialButton) this.binding.button).setOnClickListener(new ButtonClickListener(1, this));
    }

    // OVERRIDE OPTIONS --------------------------------------------------------------------------------------------------------

    /**
     * This hook is called whenever an item in the options menu is selected.
     *
     * @return <br>
     * • false to allow normal menu processing to proceed <br>
     * • true to consume it here
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Home is the up arrow enabled above; it just finishes this Activity instead of navigating
        // to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // OBSERVE STATE --------------------------------------------------------------------------------------------------

    /**
     * Clears the floating button's click listener and launches the level coroutine
     */
    public final void observeState() {
        // Remove the current click listener
        ((ExtendedFloatingActionButton) this.binding.fab).setOnClickListener(null);

        // Launch the result coroutine in a new scope
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new LevelResultCoroutine(this));
    }


    /**
     * Runs on first start and on every return to the foreground, so each resume launches another
     * LevelResultCoroutine in a fresh scope whose SupervisorJob keeps one child's failure from
     * cancelling its siblings.
     */
    @Override
    public final void onResume() {
        // Activity requires this super call; skipping it throws.
        super.onResume();

        // Re-observe the state when returning to this Activity
        this.observeState();
    }
}
