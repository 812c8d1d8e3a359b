/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * load() "loads" offline and hands the ad to the callback on the main thread; show() reports "showed" and then
 * "dismissed" to the full-screen callback, on the calling thread.
 */
public abstract class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public void setImmersiveMode(boolean immersiveMode) {}

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Never calls onAdFailedToLoad, unlike the SDK, which reports a failure when no ad can be
     * fetched.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd() {}));
    }
}
