/*
 * Holds the view whose alpha an animator drives, in a public field callers set directly.
 */
package widget;

import android.view.View;

/**
 * Owner of a view whose alpha an animator drives. It stands for Material's package-private
 * textfield.EndIconDelegate (targetView = its endIconView); nothing public exposes that class.
 */
public abstract class AlphaTarget {
    public View targetView;
}
