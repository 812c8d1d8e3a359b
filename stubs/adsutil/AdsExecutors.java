/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stands in for the SDK's executors. */
public final class AdsExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
    public static final Executor secondary = Executors.newSingleThreadExecutor();

    private AdsExecutors() {}
}
