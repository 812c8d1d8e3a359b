/*
 * One animator update listener serves three targets, chosen by kind: 0 fades a CardViewHelper's
 * checked icon and stores the value as checkedProgress, 1 sets a view's alpha, and any other kind
 * fades a TangoView's hint paint and redraws.
 */
package app.card;

import widget.AlphaTarget;
import widget.FadeTarget;

import android.animation.ValueAnimator;

import com.cybetro.grid_puzzle.tango.ui.puzzle.view.TangoView;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AlphaAnimationListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CardViewHelper helper = (CardViewHelper) obj;
                float progress = ((Float) animation.getAnimatedValue()).floatValue();
                helper.checkedDrawable.setAlpha((int) (255.0f * progress));
                helper.checkedProgress = progress;
                return;
            case 1:
                AlphaTarget alphaTarget = (FadeTarget) obj;
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                alphaTarget.targetView.setAlpha(alpha);
                return;
            default:
                // Uses the animated fraction rather than the value, so the fade runs 0 to 255
                // whatever range the animator has; invalidate is needed because changing a Paint
                // does not redraw.
                int alpha2 = (int) (animation.getAnimatedFraction() * 255);
                TangoView tangoView = (TangoView) obj;
                tangoView.hintPaint.setAlpha(alpha2);
                tangoView.invalidate();
                return;
        }
    }
}
