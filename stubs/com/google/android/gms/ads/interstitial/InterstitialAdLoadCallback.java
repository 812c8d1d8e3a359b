/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdLoaded(InterstitialAd interstitialAd) {}
}
