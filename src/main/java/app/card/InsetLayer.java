/*
 * Wraps a drawable with a fixed inset in pixels on each side, adding nothing to InsetDrawable.
 */
package app.card;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Inset wrapper for the card's foreground (the private InsetDrawable subclass of Material's
 * MaterialCardViewHelper); only its constructor is used.
 */
public final class InsetLayer extends InsetDrawable {
    public InsetLayer(Drawable drawable, int left, int top, int right, int bottom) {
        super(drawable, left, top, right, bottom);
    }
}
