/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stands in for the SDK's flag setup. */
public final class e8 {
    public static final Object jb = "gads:init:init_on_bg_thread";

    public static void a(Context context) {}
}
