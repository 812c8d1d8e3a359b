/*
 * Inflates the intro layout and binds its dots row and next button. It fails at once, naming the
 * resource of whichever required view is absent.
 */
package com.cybetro.grid_puzzle.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybetro.grid_puzzle.shared.R;

/** View binding of layout activity_intro (IntroActivity); the root is the view with id container. */
public final class ActivityIntroBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout container;
    @NonNull public final LinearLayout dotsLayout;
    @NonNull public final Button nextButton;

    private ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
                                 @NonNull LinearLayout dotsLayout, @NonNull Button nextButton) {
        this.rootView = rootView;
        this.container = container;
        this.dotsLayout = dotsLayout;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_intro, null, false));
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // The root is cast without a check and serves as both rootView and container, so the
        // layout's root must be a LinearLayout.
        LinearLayout container = (LinearLayout) rootView;
        // id always holds the view being looked up, so when dots_layout is found but next_button
        // is not, the exception names next_button.
        int id = R.id.dots_layout;
        LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
        if (dotsLayout != null) {
            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton != null) {
                return new ActivityIntroBinding(container, container, dotsLayout, nextButton);
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
