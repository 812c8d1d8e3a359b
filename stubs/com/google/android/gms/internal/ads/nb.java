/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stands in for the SDK's IMediationAdapterListener: b = onAdClosed, o = onAdOpened. */
public interface nb {
    void b() throws RemoteException;

    void o() throws RemoteException;
}
