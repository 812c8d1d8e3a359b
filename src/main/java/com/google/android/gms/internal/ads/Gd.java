package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own solver message builder (the package name is the decompiler's): a hint or error
 * message made of parts, each a string resource shown one after the other.
 */
public final class Gd {
    private final List<Integer> stringResIds = new ArrayList<>();

    public Gd(int kind) {
    }

    /** Appends the string resource {@code stringResId} as the next part. */
    public void d(int stringResId) {
        stringResIds.add(stringResId);
    }

    /** The message text: the parts joined by spaces. */
    public String format(Context context) {
        StringBuilder sb = new StringBuilder();
        for (int stringResId : stringResIds) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(context.getString(stringResId));
        }
        return sb.toString();
    }
}
