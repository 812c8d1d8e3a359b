/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.internal.ads;

import android.app.Activity;

import G2.L_2;
import G2.t_2;
import L2.a_2;

/**
 * Stands in for the SDK's interstitial: show() reports "showed" and then "dismissed" to the full-screen callback
 * set through c.Y1, on the calling thread.
 */
public final class za extends a_2 {
    public final L_2 c;
    private t_2 callback;

    public za() {
        this.c = new L_2() {
            @Override
            public void d2(boolean value) {}

            @Override
            public void Y1(t_2 value) { callback = value; }
        };
    }

    @Override
    public void show(Activity activity) {
        t_2 current = callback;
        if (current != null) {
            current.callback.e();
            current.callback.a();
        }
    }
}
