/* Stand-in for the Mintegral mediation adapter and MBridge SDK, which no registry serves here: own code, only the members the app calls; init reports success. */
package com.google.ads.mediation.mintegral;

import com.mbridge.msdk.MBridgeSDK;

/** Stands in for the Mintegral mediation adapter; b is its SDK. */
public final class MintegralMediationAdapter {
    public static final MBridgeSDK b = new MBridgeSDK();
}
