/*
 * Builds a message as an ordered list of resource ids and turns it into text only when it is
 * shown.
 */
package solver;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The solver's hint or error message, made of parts, each a string resource shown one after the
 * other.
 */
public final class SolverMessage {
    private final List<Integer> stringResIds = new ArrayList<>();

    /** Appends the string resource {@code stringResId} as the next part. */
    public void append(int stringResId) {
        // Duplicates are kept and shown twice.
        stringResIds.add(stringResId);
    }

    /** The message text: the parts joined by spaces. */
    public String format(Context context) {
        // Resolving at format time uses the given context's current language; with no parts the
        // result is "".
        StringBuilder sb = new StringBuilder();
        for (int stringResId : stringResIds) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(context.getString(stringResId));
        }
        return sb.toString();
    }
}
