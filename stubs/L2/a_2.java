/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package L2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.za;

/** Stands in for InterstitialAd. load() "loads" offline and hands the ad to the callback on the main thread. */
public abstract class a_2 {
    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.d(new za()));
    }
}
