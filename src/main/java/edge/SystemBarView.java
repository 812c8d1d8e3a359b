package edge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * A strip behind the status bar for edge-to-edge screens (API 36+): added as the last child of a screen's root,
 * it takes the height of the status bar inset and the window's status bar colour role (colorPrimary of the theme).
 */
public final class SystemBarView extends View {
    public final int kind;

    public SystemBarView(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        android.util.TypedValue value = new android.util.TypedValue();
        if (activity.getTheme().resolveAttribute(com.cybetro.grid_puzzle.tango.R.attr.colorPrimary, value, true)) {
            setBackgroundColor(value.data);
        }
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setLayoutParams(params);
            return insets;
        });
    }
}
