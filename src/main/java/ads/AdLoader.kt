/*
 * Loads and shows the puzzle screen's interstitial ad. One shared loader with no ad does all
 * loading, and each loaded ad gets its own instance from of, which only shows it. load checks the
 * ad-free purchase first. It then uses the activity's interstitialAd and pendingReload, on the
 * main thread, as a guard so that at most one ad is held or requested at a time.
 */
package ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.billing.BillingRepository
import app.puzzle.InterstitialAdCallback
import com.cybetro.grid_puzzle.tango.TangoApp
import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The puzzle screen's interstitial. AdLoader.getInstance() is the loader: load(activity) fetches one interstitial
 * for the activity unless ad-free was bought or one is held or on its way; InterstitialAdCallback stores the loaded
 * ad in TangoActivity.interstitialAd as an AdLoader wrapping it, which maybeShowAd shows.
 */
class AdLoader private constructor(private val ad: InterstitialAd?) {

    fun show(activity: Activity) {
        // On the shared loader the ad is null, so show does nothing there.
        ad?.show(activity)
    }

    /** May run off the main thread (TangoActivity calls it on Dispatchers.IO); the ad SDK is called on the main thread. */
    fun load(activity: TangoActivity) {
        // isAdFree blocks on a database read, so this check runs on the calling thread before
        // anything is posted.
        if (BillingRepository.getInstance().isAdFree()) {
            Log.d("PuzzleActivity", "Ad-free bought, no ad loaded.")
            return
        }
        // Running the guard and the flag update on the main thread means two load calls cannot
        // both pass the check.
        Handler(Looper.getMainLooper()).post {
            if (activity.interstitialAd != null || activity.pendingReload) {
                return@post
            }
            // Set before the request goes out, so a later load returns early while this one is in
            // flight.
            activity.pendingReload = true
            InterstitialAd.load(
                activity, (activity.application as TangoApp).adUnitId, AdRequest.Builder().build(), InterstitialAdCallback(activity)
            )
        }
    }

    companion object {
        /**
         * The shared instance holds no ad and serves only for loading.
         */
        private val loader = AdLoader(null)

        @JvmStatic
        fun getInstance(): AdLoader = loader

        /** The holder of one loaded interstitial. */
        @JvmStatic
        fun of(ad: InterstitialAd): AdLoader = AdLoader(ad)
    }
}
