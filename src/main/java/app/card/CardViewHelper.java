/*
 * Builds the drawables behind a MaterialCardView and keeps them in sync: a MaterialShapeDrawable
 * background, and a foreground that is either a plain shape or a layer stack of ripple, shape and
 * checked icon. Shape changes go through setShapeAppearance, so the card, foreground and ripple
 * shapes stay alike. Corner geometry from maxCornerOffset feeds the compat-padding insets in
 * createInsetForeground and updateLayerInsets. setChecked drives the checked icon's alpha, either
 * at once or through a ValueAnimator whose AlphaAnimationListener writes checkedProgress back
 * here. updateForeground picks the foreground by clickability, and updateBackground reapplies both
 * drawables with insets.
 */
package app.card;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.motion.MotionUtils;

import com.google.android.material.R;

import com.google.android.material.animation.AnimationUtils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHelper {
    /**
     * Used as 1 − cos 45° ≈ 0.2929, which is the inset along each axis from a square corner to the
     * midpoint of a quarter-circle arc, as a share of the radius.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));
    /**
     * Shared placeholder for the checked layer when no icon is set; on API levels above 28 it is
     * null, so the layer is empty there.
     */
    public static final ColorDrawable compatForeground = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;

    public final MaterialShapeDrawable cardShape;
    public final MaterialCardView card;
    public ColorStateList cardBackgroundColor;

    public final TimeInterpolator checkInterpolator;
    public boolean backgroundSet = false;
    /**
     * Layer 2 of foregroundLayer; its alpha of 0 to 255 follows checkedProgress.
     */
    public Drawable checkedDrawable;

    public final int checkedDuration;
    public ValueAnimator checkAnimator;
    /**
     * 0 when unchecked and 1 when checked, in between while checkAnimator runs;
     * AlphaAnimationListener kind 0 writes it on each frame, and setChecked starts new animations
     * from it.
     */
    public float checkedProgress = 0.0f;
    public int cardPadding;
    public ColorStateList strokeColor;
    public ShapeAppearanceModel shapeAppearance;
    public boolean pressed;
    public RippleDrawable rippleDrawable;
    public MaterialShapeDrawable rippleShapeDrawable;
    public LayerDrawable foregroundLayer;
    public final MaterialShapeDrawable foregroundShape;
    public Drawable foreground;
    public int strokeWidth;
    public final int uncheckedDuration;
    /**
     * extraInset, cardPadding and gravity together place the checked-icon layer in
     * updateLayerInsets.
     */
    public int extraInset;
    public int gravity;
    /**
     * Base content padding before any corner offset, read by updateContentPadding.
     */
    public final Rect contentPaddingRect = new Rect();
    public ColorStateList rippleColor;



    public CardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet) {
        this.card = materialCardView;
        // The shape drawable reads its appearance from the card's attributes with the given
        // default attribute and style; the TypedArray below is recycled only after all reads are
        // done.
        this.cardShape = new MaterialShapeDrawable(materialCardView.getContext(), attributeSet, 2130969504, 2132018263);
        this.cardShape.initializeElevationOverlay(materialCardView.getContext());
        MaterialShapeDrawable materialShapeDrawable = this.cardShape;
        materialShapeDrawable.setShadowColor(android.graphics.Color.DKGRAY);
        ShapeAppearanceModel.Builder builder = materialShapeDrawable.getShapeAppearanceModel().toBuilder();

        TypedArray obtainStyledAttributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView, 2130969504, 2132017444);
        // If styleable index 3 is present, its dimension becomes the absolute size of all four
        // corners, replacing per-corner sizes from the shape appearance.
        if (obtainStyledAttributes.hasValue(3)) {
            float dimension = obtainStyledAttributes.getDimension(3, 0.0f);
            builder.setTopLeftCornerSize(new AbsoluteCornerSize(dimension));
            builder.setTopRightCornerSize(new AbsoluteCornerSize(dimension));
            builder.setBottomRightCornerSize(new AbsoluteCornerSize(dimension));
            builder.setBottomLeftCornerSize(new AbsoluteCornerSize(dimension));
        }


        // foregroundShape has to exist before setShapeAppearance runs, so that call gives it the
        // same shape as cardShape.
        this.foregroundShape = new MaterialShapeDrawable();
        setShapeAppearance(builder.build());
        // Theme attributes may override the check animation; missing ones fall back to a linear
        // interpolator and 300 ms.
        this.checkInterpolator = MotionUtils.resolveThemeInterpolator(materialCardView.getContext(), 2130969581, AnimationUtils.LINEAR_INTERPOLATOR);
        this.checkedDuration = MotionUtils.resolveThemeDuration(materialCardView.getContext(), 2130969571, 300);
        this.uncheckedDuration = MotionUtils.resolveThemeDuration(materialCardView.getContext(), 2130969570, 300);
        obtainStyledAttributes.recycle();
    }

    /**
     * Gives how far content must move in from a corner to clear its edge. For a rounded corner of
     * radius 16 this is 0.2929 × 16 ≈ 4.69, for a cut corner of size 16 it is 8, and any other
     * treatment gives 0.
     */
    public static float cornerOffset(CornerTreatment cornerTreatment, float f) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1.0d - COS_45) * f);
        }
        if (cornerTreatment instanceof CutCornerTreatment) {
            return f / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Takes the largest cornerOffset of the four corners, pairing each treatment from
     * shapeAppearance with the size cardShape resolved for it, so relative corner sizes count at
     * their current pixel value.
     */
    public final float maxCornerOffset() {
        CornerTreatment cornerTreatment = shapeAppearance.getTopLeftCorner();
        MaterialShapeDrawable materialShapeDrawable = cardShape;
        return Math.max(Math.max(cornerOffset(cornerTreatment, materialShapeDrawable.getTopLeftCornerResolvedSize()), cornerOffset(shapeAppearance.getTopRightCorner(), materialShapeDrawable.getTopRightCornerResolvedSize())),
                Math.max(cornerOffset(shapeAppearance.getBottomRightCorner(), materialShapeDrawable.getBottomRightCornerResolvedSize()), cornerOffset(shapeAppearance.getBottomLeftCorner(), materialShapeDrawable.getBottomLeftCornerResolvedSize())));
    }

    /**
     * Creates the ripple and the layer stack lazily, then returns the same LayerDrawable on every
     * later call. The ripple's mask is a shape drawable with the card's shape, so the ripple stays
     * inside the card outline; setShapeAppearance keeps that mask in step. The checked icon is
     * layer 2 and gets an id, so setCheckedIcon can swap it and updateLayerInsets can place it.
     */
    public final LayerDrawable buildForegroundLayer() {
        if (rippleDrawable == null) {
            rippleShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShapeDrawable);
        }
        if (foregroundLayer == null) {
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{rippleDrawable, foregroundShape, checkedDrawable});
            foregroundLayer = layerDrawable;
            layerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return foregroundLayer;
    }

    /**
     * With compat padding on, the drawable is inset to leave room for the shadow. Horizontally the
     * inset is the max elevation and vertically 1.5 times it, each plus maxCornerOffset when
     * shouldAddCornerPadding holds, rounded up. Example: elevation 4 with no corner padding gives
     * 4 and 6. Without compat padding every inset is 0.
     */
    public final InsetLayer createInsetForeground(Drawable drawable) {
        int i;
        int i2;
        if (this.card.getUseCompatPadding()) {
            i2 = (int) Math.ceil((this.card.getMaxCardElevation() * 1.5f) + (shouldAddCornerPadding() ? maxCornerOffset() : 0.0f));
            i = (int) Math.ceil(this.card.getMaxCardElevation() + (shouldAddCornerPadding() ? maxCornerOffset() : 0.0f));
        } else {
            i2 = 0;
            i = 0;
        }
        return new InsetLayer(drawable, i, i2, i, i2);
    }

    /**
     * Places the checked-icon layer inside foregroundLayer, and does nothing until
     * buildForegroundLayer has run. The compat-padding amounts match createInsetForeground but are
     * doubled, because both sides of the card lose that room.
     */
    public final void updateLayerInsets(int cardWidth, int cardHeight) {
        int max;
        int maxCornerOffset;
        if (this.foregroundLayer != null) {
            if (this.card.getUseCompatPadding()) {
                float f = (this.card.getMaxCardElevation() * 1.5f) + (shouldAddCornerPadding() ? maxCornerOffset() : 0.0f);
                maxCornerOffset = (int) Math.ceil(f * 2.0f);
                max = (int) Math.ceil((this.card.getMaxCardElevation() + (shouldAddCornerPadding() ? maxCornerOffset() : 0.0f)) * 2.0f);
            } else {
                maxCornerOffset = 0;
                max = 0;
            }
            int gravity = this.gravity;
            // 8388613 is Gravity.END and 80 is Gravity.BOTTOM. The icon gets an extraInset-sized
            // box on the chosen side, and the far edge is pushed in by the rest. Example: width
            // 200, cardPadding 8, extraInset 24, no compat padding, END gravity gives right = 200
            // − 8 − 24 = 168 and left = 8. After the left-to-right swap the layer spans x 168 to
            // 192.
            int right = (8388613 & gravity) == 8388613 ? ((cardWidth - this.cardPadding) - this.extraInset) - max : this.cardPadding;
            int bottom = (gravity & 80) == 80 ? this.cardPadding : ((cardHeight - this.cardPadding) - this.extraInset) - maxCornerOffset;
            int left = (8388613 & gravity) == 8388613 ? this.cardPadding : ((cardWidth - this.cardPadding) - this.extraInset) - max;
            int top = (gravity & 80) == 80 ? ((cardHeight - this.cardPadding) - this.extraInset) - maxCornerOffset : this.cardPadding;
            // In right-to-left layouts the horizontal insets are used as computed, otherwise they are swapped.
            int layoutDirection = this.card.getLayoutDirection();
            int endInset = layoutDirection == 1 ? right : left;
            if (layoutDirection != 1) {
                left = right;
            }
            this.foregroundLayer.setLayerInset(2, left, top, endInset, bottom);
        }
    }

    /**
     * z is the checked state and z2 says whether to animate; nothing happens while checkedDrawable
     * is null.
     */
    public final void setChecked(boolean z, boolean z2) {
        int i = 0;
        Drawable drawable = this.checkedDrawable;
        if (drawable != null) {
            float f = 0.0f;
            if (z2) {
                if (z) {
                    f = 1.0f;
                }
                // f2 is the share of the way still to go, so a reversal part-way through takes
                // proportionally less time. From progress 0.4 to checked, f2 is 0.6 and the
                // duration is 300 × 0.6 = 180 ms with the default.
                float f2 = z ? 1.0f - this.checkedProgress : this.checkedProgress;
                ValueAnimator valueAnimator = this.checkAnimator;
                // Any running animator is cancelled first, so two animators never write alpha and
                // checkedProgress at once; the new one starts from the current progress.
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                    this.checkAnimator = null;
                }
                ValueAnimator ofFloat = ValueAnimator.ofFloat(this.checkedProgress, f);
                this.checkAnimator = ofFloat;
                ofFloat.addUpdateListener(new AlphaAnimationListener(0, this));
                this.checkAnimator.setInterpolator(this.checkInterpolator);
                this.checkAnimator.setDuration((long) ((z ? this.checkedDuration : this.uncheckedDuration) * f2));
                this.checkAnimator.start();
                return;
            }
            // Without animation, alpha jumps straight to 0 or 255 and checkedProgress to 0 or 1.
            if (z) {
                i = 255;
            }
            drawable.setAlpha(i);
            if (z) {
                f = 1.0f;
            }
            this.checkedProgress = f;
        }
    }

    public final void setCheckedIcon(Drawable drawable) {
        if (drawable != null) {
            // mutate keeps the tint from reaching other users of the same drawable. The icon is
            // then tinted with strokeColor and its alpha synced to card.isChecked().
            Drawable mutate = drawable.mutate();
            this.checkedDrawable = mutate;
            DrawableCompat.setTintList(mutate, this.strokeColor);
            setChecked(this.card.isChecked(), false);
        } else {
            // Without an icon, the shared placeholder goes in untinted and checkedProgress is left
            // unchanged.
            this.checkedDrawable = compatForeground;
        }
        LayerDrawable layerDrawable = this.foregroundLayer;
        // Before buildForegroundLayer runs there is no layer; the current checkedDrawable is
        // picked up when the layer is first built.
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedDrawable);
        }
    }

    /**
     * Applies one shape model to cardShape, foregroundShape and rippleShapeDrawable once it
     * exists. Shadow bitmap drawing is turned on only for shapes that are not a plain round rect.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        MaterialShapeDrawable materialShapeDrawable = this.cardShape;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        materialShapeDrawable.setShadowBitmapDrawingEnable(!materialShapeDrawable.isRoundRect());
        MaterialShapeDrawable materialShapeDrawable2 = this.foregroundShape;
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setShapeAppearanceModel(shapeAppearanceModel);
        }
        MaterialShapeDrawable materialShapeDrawable3 = this.rippleShapeDrawable;
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * True only when all three hold: the card prevents corner overlap, its shape is a round rect,
     * and it uses compat padding.
     */
    public final boolean shouldAddCornerPadding() {
        return this.card.getPreventCornerOverlap() && this.cardShape.isRoundRect() && this.card.getUseCompatPadding();
    }

    /**
     * If the card is not clickable itself, walks up while each view duplicates its parent's state,
     * and that last view's clickability decides. Example: if the card duplicates its parent's
     * state and that parent does not, the parent's clickability is returned.
     */
    public final boolean isClickableInTree() {
        View view = this.card;
        if (view.isClickable()) {
            return true;
        }
        while (view.isDuplicateParentStateEnabled() && (view.getParent() instanceof View)) {
            view = (View) view.getParent();
        }
        return view.isClickable();
    }

    /**
     * Clickable cards get the full layer with ripple and checked icon, others get only
     * foregroundShape. When the choice changes, an existing InsetDrawable foreground keeps its
     * insets and only its inner drawable is replaced; otherwise a new inset wrapper is made.
     */
    public final void updateForeground() {
        Drawable drawable = this.foreground;
        Drawable buildForegroundLayer = isClickableInTree() ? buildForegroundLayer() : this.foregroundShape;
        this.foreground = buildForegroundLayer;
        if (drawable != buildForegroundLayer) {
            View view = this.card;
            if (view.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) view.getForeground()).setDrawable(buildForegroundLayer);
                return;
            }
            view.setForeground(createInsetForeground(buildForegroundLayer));
        }
    }

    public final void updateContentPadding() {
        boolean z;
        int ceil;
        if (this.card.getPreventCornerOverlap() && !this.cardShape.isRoundRect()) {
            z = true;
        } else {
            z = false;
        }
        // Counts maxCornerOffset when corner overlap is prevented on a non-round-rect shape or
        // when shouldAddCornerPadding holds. It then subtracts the rounded-corner offset of the
        // card radius when corner overlap is prevented with compat padding. Example: cut corners
        // of 16 give 8; with compat padding and radius 16 that becomes 8 − 4.69 = 3.31, truncated
        // to 3.
        ceil = (int) (((z || shouldAddCornerPadding()) ? maxCornerOffset() : 0.0f) - ((this.card.getPreventCornerOverlap() && this.card.getUseCompatPadding()) ? (float) ((1.0d - COS_45) * this.card.getRadius()) : 0.0f));
        Rect rect = this.contentPaddingRect;
        int i = rect.left;
        int i2 = rect.top;
        int i3 = rect.right;
        int i4 = rect.bottom;
        MaterialCardView materialCardView = this.card;
        // contentPaddingRect is the base. The same amount is added to all four sides.
        // CardView's content padding and shadow padding are not public API: the public setter hands the base to the
        // card's own helper, which adds this same offset (ceil) and then sets CardView's padding and shadow padding.
        materialCardView.setContentPadding(i, i2, i3, i4);
    }

    /**
     * Replaces the background only while backgroundSet is false, but always rewraps the
     * foreground, so calling this again picks up changed elevation or compat padding.
     */
    public final void updateBackground() {
        if (!this.backgroundSet) {
            this.card.setBackground(createInsetForeground(cardShape));
        }
        this.card.setForeground(createInsetForeground(this.foreground));
    }
}
