/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/** Stands in for the SDK's mediation interstitial listener adapter; b is the remote listener. */
public final class kr implements MediationInterstitialListener {
    public nb b;
}
