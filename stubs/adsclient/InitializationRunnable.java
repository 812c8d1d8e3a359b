/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adsclient;

/** Stands in for the SDK's start task: runs the start. */
public final class InitializationRunnable implements Runnable {
    private final AdsSettingManager manager;

    public InitializationRunnable(AdsSettingManager manager, int kind) { this.manager = manager; }

    @Override
    public void run() { manager.initializeNow(); }
}
