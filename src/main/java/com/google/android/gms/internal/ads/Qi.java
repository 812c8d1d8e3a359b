package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the main screen fragment (layout fragment_main), written by hand. The decompiler
 * placed it under this vendor-looking name; it belongs to the app. The views are held as View and
 * cast by MainFragment.
 */
public final class Qi implements ViewBinding {
    public final ConstraintLayout root;
    /** logo */
    public final View a_4;
    /** progress indicator */
    public final View b;
    /** continue button */
    public final View c;
    /** level button */
    public final View d;
    /** privacy policy button */
    public final View e;
    /** new-puzzle buttons MILD, DIFFICULT, FIENDISH, SUPER_FIENDISH */
    public final View f;
    public final View g;
    public final View h;
    public final View i;
    /** progress buttons MILD, DIFFICULT, FIENDISH, SUPER_FIENDISH */
    public final View j;
    public final View k;
    public final View l;
    public final View m;
    /** title of the recent list */
    public final View n;
    /** recent puzzles list */
    public final View o;

    public Qi(ConstraintLayout root, View logo, View progress, View continueButton, View levelButton,
              View policyButton, View mild, View difficult, View fiendish, View superFiendish,
              View mildProgress, View difficultProgress, View fiendishProgress, View superFiendishProgress,
              View text, View puzzleList) {
        this.root = root;
        this.a_4 = logo;
        this.b = progress;
        this.c = continueButton;
        this.d = levelButton;
        this.e = policyButton;
        this.f = mild;
        this.g = difficult;
        this.h = fiendish;
        this.i = superFiendish;
        this.j = mildProgress;
        this.k = difficultProgress;
        this.l = fiendishProgress;
        this.m = superFiendishProgress;
        this.n = text;
        this.o = puzzleList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
