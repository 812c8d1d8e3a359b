package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.grid2.ArgType;

/**
 * The app's own solver message builder (the package name is the decompiler's): a hint or error
 * message made of parts, each a string resource shown one after the other.
 */
public final class Gd {
    public final List<ArgType> types = new ArrayList<>();
    public final List<Object> args = new ArrayList<>();

    public Gd(int kind) {
    }

    /** Appends the string resource {@code stringResId} as the next part. */
    public Gd d(int stringResId) {
        types.add(ArgType.STRING_ID);
        args.add(stringResId);
        return this;
    }

    /** The message text: the parts joined by spaces. */
    public String format(Context context) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.size(); i++) {
            if (sb.length() > 0) sb.append(' ');
            if (types.get(i) == ArgType.STRING_ID) {
                sb.append(context.getString((Integer) args.get(i)));
            } else {
                sb.append(args.get(i));
            }
        }
        return sb.toString();
    }
}
