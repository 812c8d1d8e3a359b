/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adsutil;

import android.util.Log;

/** Stands in for the SDK's logger. */
public final class AdsLog {
    private static final String TAG = "Ads";

    private AdsLog() {}

    public static void info(String message) { Log.i(TAG, message); }

    public static void warn(String message, Throwable error) { Log.w(TAG, message, error); }

    public static void error(String message, Throwable error) { Log.e(TAG, message, error); }
}
