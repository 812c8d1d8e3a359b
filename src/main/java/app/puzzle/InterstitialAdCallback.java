/*
 * Receives the result of an interstitial ad load and stores it on the TangoActivity. A loaded ad
 * is set to immersive mode and given a FullScreenAdListener for the same activity, then wrapped by
 * ads.AdLoader.of and stored. A failed load leaves interstitialAd null. Both outcomes reset
 * pendingReload.
 */
package app.puzzle;

import android.util.Log;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Load callback: onAdFailedToLoad handles a failed load, onAdLoaded handles a loaded ad.
 */
public final class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final TangoActivity activity;

    public InterstitialAdCallback(TangoActivity tangoActivity) {
        this.activity = tangoActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("PuzzleActivity", "Ad failed to load.");
        TangoActivity tangoActivity = this.activity;
        tangoActivity.interstitialAd = null;
        tangoActivity.pendingReload = false;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("PuzzleActivity", "Ad loaded.");
        ad.setImmersiveMode(true);
        TangoActivity tangoActivity = this.activity;
        // The content callback is attached before the ad is stored, so show and dismiss events
        // reach the activity from the first show.
        ad.setFullScreenContentCallback(new FullScreenAdListener(tangoActivity));
        tangoActivity.interstitialAd = ads.AdLoader.of(ad);
        tangoActivity.pendingReload = false;
    }
}
