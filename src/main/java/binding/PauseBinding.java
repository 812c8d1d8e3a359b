/*
 * Inflates the pause screen's layout and looks up its four child views once, so the screen reads
 * them as fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cybetro.grid_puzzle.tango.R;

/**
 * View binding of the pause screen (activity_pause).
 */
public final class PauseBinding {
    public final LinearLayout root;
    public final TextView appNameText;
    public final TextView difficultyText;
    public final TextView timeText;
    public final Button button;

    private PauseBinding(LinearLayout root, TextView appNameText, TextView difficultyText, TextView timeText, Button button) {
        this.root = root;
        this.appNameText = appNameText;
        this.difficultyText = difficultyText;
        this.timeText = timeText;
        this.button = button;
    }

    public static PauseBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent and is not attached; the root is returned
        // detached for the caller to place.
        View rootView = inflater.inflate(R.layout.activity_pause, null, false);
        TextView appName = ViewBindings.findChildViewById(rootView, R.id.pause_app_name);
        TextView difficulty = ViewBindings.findChildViewById(rootView, R.id.pause_difficulty);
        TextView time = ViewBindings.findChildViewById(rootView, R.id.pause_time);
        Button button = ViewBindings.findChildViewById(rootView, R.id.pause_button);
        // Every child is required: a missing one throws before any binding exists, though the
        // message does not name which id failed.
        if (appName == null || difficulty == null || time == null || button == null) {
            throw new NullPointerException("Missing required view in activity_pause");
        }
        // The root is cast without a check, so a layout whose root is not a LinearLayout throws
        // ClassCastException here.
        return new PauseBinding((LinearLayout) rootView, appName, difficulty, time, button);
    }
}
