/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.ads;

import android.content.Context;

import adsclient.AdsSettingManager;

/** Initialization completes at once, with no adapters. */
public final class MobileAds {
    private MobileAds() {}

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        AdsSettingManager.getInstance().requestConfiguration = requestConfiguration;
    }

    public static void initialize(Context context) {
        AdsSettingManager manager = AdsSettingManager.getInstance();
        synchronized (manager.lock) {
            if (manager.initializing || manager.initialized) {
                return;
            }
            manager.initializing = true;
        }
        manager.ensureManager(context);
        // Done at once on the calling thread here; the SDK initializes in the background.
        manager.initializeNow();
    }
}
