/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package M2;

/** Stands in for MediationInterstitialListener. */
public interface r_2 {
}
