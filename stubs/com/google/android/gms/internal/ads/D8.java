/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.internal.ads;

/** Stands in for the SDK's flag holder: both start-thread flags are off. */
public final class D8 {
    public static final D8 a = new D8();
    public static final D8 b = new D8();

    public Object p() { return Boolean.FALSE; }
}
