/*
 * Holds the main screen's views as MainFragment passes them in. It has no inflate or bind method,
 * so every view arrives through the constructor. The continue and level buttons take
 * LevelClickListener instances, and the progress buttons show the per-level statistics MainLists
 * stores on the view model.
 */
package com.cybetro.grid_puzzle.shared.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cybetro.grid_puzzle.shared.ui.main.view.ProgressBarButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding of layout fragment_main (written by hand, like a generated one); MainFragment finds the views. Only
 * the views it reads are kept.
 */
public final class FragmentMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView logo;
    /**
     * Opens the puzzle to continue, through a LevelClickListener built with a difficulty and an
     * index.
     */
    public final ExtendedFloatingActionButton continueButton;
    /**
     * Opens the level screen of the difficulty in progress, or of MILD when none is.
     */
    public final Button levelButton;
    /**
     * Opens PrivacyPolicyActivity.
     */
    public final Button policyButton;
    /** new-puzzle buttons */
    public final MaterialButton mild;
    public final MaterialButton difficult;
    public final MaterialButton fiendish;
    public final MaterialButton superFiendish;
    /** progress buttons */
    public final ProgressBarButton mildProgress;
    public final ProgressBarButton difficultProgress;
    public final ProgressBarButton fiendishProgress;
    public final ProgressBarButton superFiendishProgress;
    /** recent puzzles list */
    public final RecyclerView puzzleList;

    /**
     * No argument is checked for null, so a missing view shows up only when its field is used.
     */
    public FragmentMainBinding(ConstraintLayout rootView, ImageView logo, LinearProgressIndicator progress,
              ExtendedFloatingActionButton continueButton, Button levelButton, Button policyButton,
              MaterialButton mild, MaterialButton difficult, MaterialButton fiendish, MaterialButton superFiendish,
              ProgressBarButton mildProgress, ProgressBarButton difficultProgress, ProgressBarButton fiendishProgress,
              ProgressBarButton superFiendishProgress, TextView text, RecyclerView puzzleList) {
        this.rootView = rootView;
        this.logo = logo;
        this.continueButton = continueButton;
        this.levelButton = levelButton;
        this.policyButton = policyButton;
        this.mild = mild;
        this.difficult = difficult;
        this.fiendish = fiendish;
        this.superFiendish = superFiendish;
        this.mildProgress = mildProgress;
        this.difficultProgress = difficultProgress;
        this.fiendishProgress = fiendishProgress;
        this.superFiendishProgress = superFiendishProgress;
        this.puzzleList = puzzleList;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed first to the constructor.
        return rootView;
    }
}
