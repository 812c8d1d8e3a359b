/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package G2;

import android.os.RemoteException;

/** Stands in for the SDK's ad manager interface: d2 = setImmersiveMode, Y1 = setFullScreenContentCallback. */
public interface L_2 {
    void d2(boolean immersive) throws RemoteException;

    void Y1(t_2 callback) throws RemoteException;
}
