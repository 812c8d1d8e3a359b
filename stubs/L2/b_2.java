/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package L2;

import z2.k_2;

/** Stands in for InterstitialAdLoadCallback: b(error) failed to load, d(ad) loaded (an L2.a_2). */
public abstract class b_2 {
    public void b(k_2 loadAdError) {}

    public void d(Object ad) {}
}
