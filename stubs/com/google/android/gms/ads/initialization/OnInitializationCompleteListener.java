/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.ads.initialization;

import adstatus.InitStatus;

/** Told once the SDK's start is done, with the adapters' states. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitStatus initializationStatus);
}
