package app.puzzle;

import G2.L_2;
import G2.t_2;

import android.os.RemoteException;
import android.util.Log;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;
import com.google.android.gms.internal.ads.za;

import K2.j;
import L2.a_2;
import L2.b_2;
import kotlin.jvm.internal.Intrinsics;
import z2.k_2;
import z2.q_2;

/**
 * Load callback: b handles a failed load, d handles a loaded ad.
 */
public final class InterstitialAdCallback extends b_2 {
    public final /* synthetic */ TangoActivity activity;

    public InterstitialAdCallback(TangoActivity tangoActivity) {
        this.activity = tangoActivity;
    }

    @Override
    public final void b(k_2 loadAdError) {
        Log.d("PuzzleActivity", "Ad failed to load.");
        TangoActivity tangoActivity = this.activity;
        tangoActivity.interstitialAd = null;
        // Clears the pending flag on failure as well as success, so a later load can be requested.
        tangoActivity.pendingReload = false;
    }

    @Override
    public final void d(Object obj) {
        a_2 ad = (a_2) obj;
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("PuzzleActivity", "Ad loaded.");
        L_2 remote = ((za) ad).c;
        if (remote != null) {
            try {
                remote.d2(true);
            } catch (RemoteException e) {
                // Remote failures are logged, not thrown, so setup carries on.
                j.k("#007 Could not call remote method.", e);
            }
        }
        TangoActivity tangoActivity = this.activity;
        q_2 callback = new FullScreenAdListener(tangoActivity);
        if (remote != null) {
            try {
                // Attaches the full-screen listener that clears the stored ad and shows the reward
                // dialog.
                remote.Y1(new t_2(callback));
            } catch (RemoteException e) {
                j.k("#007 Could not call remote method.", e);
            }
        }
        // Stored only after the listener has been attached.
        tangoActivity.interstitialAd = ads.AdLoader.of(ad);
        tangoActivity.pendingReload = false;
    }
}
