/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adsclient;

/** Stands in for the SDK's IOnInitializationCompleteListener stub. */
public final class InitializationListener {
    public InitializationListener(int kind, AdsSettingManager manager) {
    }
}
