/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package K2;

import android.util.Log;

/** Stands in for the SDK's client logger: d = debug, k = warn. */
public final class j {
    private static final String TAG = "Ads";

    private j() {}

    public static void d(String message) { Log.d(TAG, message); }

    public static void k(String message, Throwable error) { Log.w(TAG, message, error); }
}
