/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adsclient;

import android.content.Context;

/** Stands in for an SDK internal that AdsInitializer only creates. */
public final class AdsContextHolder {
    public AdsContextHolder(Context context) {}
}
