/* Stand-in for the Mintegral mediation adapter and MBridge SDK, which no registry serves here: own code, only the members the app calls; init reports success. */
package com.mbridge.msdk;

import android.content.Context;

import java.util.Map;

import callbacks.MultiCallback;

/** Stands in for MBridgeSDK: init succeeds at once. */
public final class MBridgeSDK {
    public void init(Map map, Context context, MultiCallback callback) {
        callback.onInitSuccess();
    }
}
