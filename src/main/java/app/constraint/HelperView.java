/*
 * Abstract constraint helper that can pass its own visibility and elevation on to the views it
 * references in a parent ConstraintLayout. init turns on two flags when their styled attributes
 * are present. onAttachedToWindow reads those flags to copy visibility to each referenced view and
 * add elevation to its translation Z. setVisibility and setElevation update the helper, then
 * re-run applyLayoutFeatures on a ConstraintLayout parent.
 */
package app.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.core.widgets.VirtualLayout;

public abstract class HelperView extends ConstraintHelper {
    public boolean applyVisibility;
    public boolean applyElevation;

    @Override
    public final void applyLayoutFeaturesInConstraintSet(ConstraintLayout constraintLayout) {
        applyLayoutFeatures(constraintLayout);
    }

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        // With no attribute set, as when the helper is built in code, both flags stay false and
        // attaching does nothing extra.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, ConstraintAttrs.attrsHelper);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // Only the presence of these attribute indices matters; their values are never
                // read.
                if (index == 6) {
                    this.applyVisibility = true;
                } else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            // TypedArray instances are pooled, so this one is returned once both flags are
            // decided.
            obtainStyledAttributes.recycle();
        }
    }

    public abstract void applyConstraints(VirtualLayout layoutWidget, int i, int i2);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // pass this helper's visibility and elevation on to every referenced view
                for (int i = 0; i < this.mCount; i++) {
                    int i2 = this.mIds[i];
                    View viewById = constraintLayout.getViewById(i2);
                    if (viewById != null) {
                        if (this.applyVisibility) {
                            viewById.setVisibility(visibility);
                        }
                        // Elevation is added to the view's existing translation Z instead of
                        // replacing it, and zero or negative elevation is skipped; a view at 2
                        // with helper elevation 4 ends at 6.
                        if (this.applyElevation && elevation > 0.0f) {
                            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    public HelperView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        ViewParent parent = getParent();
        // Outside a ConstraintLayout, only the helper's own value changes.
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }
}
