package app.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Inset wrapper for the card's background and foreground (the private InsetDrawable subclass of Material's
 * MaterialCardViewHelper): it reports no minimum size and no padding, so the insets never change how the card
 * measures or pads its content.
 */
public final class InsetLayer extends InsetDrawable {
    public InsetLayer(Drawable drawable, int left, int top, int right, int bottom) {
        super(drawable, left, top, right, bottom);
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    @Override
    public int getMinimumHeight() {
        return -1;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return false;
    }
}
