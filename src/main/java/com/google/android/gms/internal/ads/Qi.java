package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the main screen fragment (layout fragment_main), written by hand. The decompiler
 * placed it under this vendor-looking name; it belongs to the app. The views are held as View and
 * cast by MainFragment; only the views it reads are kept.
 */
public final class Qi {
    /** logo */
    public final View a_4;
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
    /** recent puzzles list */
    public final View o;

    public Qi(ConstraintLayout root, View logo, View progress, View continueButton, View levelButton,
              View policyButton, View mild, View difficult, View fiendish, View superFiendish,
              View mildProgress, View difficultProgress, View fiendishProgress, View superFiendishProgress,
              View text, View puzzleList) {
        this.a_4 = logo;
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
        this.o = puzzleList;
    }
}
