/* Stand-in for the Mintegral mediation adapter and MBridge SDK, which no registry serves here: own code, only the members the app calls; init reports success. */
package callbacks;

import android.content.Context;

import mediation.InitCallback;

/** Stands in for the Mintegral adapter's SDK init status listener: passes the outcome on to the callback. */
public final class MultiCallback {
    private final InitCallback callback;

    public MultiCallback(Context context, InitCallback callback, int kind, boolean flag) {
        this.callback = callback;
    }

    public void onInitSuccess() {
        if (callback != null) callback.onInitializationSucceeded();
    }
}
