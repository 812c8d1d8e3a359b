/*
 * Forwards full-screen ad events to one of two targets, chosen by which constructor ran. The
 * TangoActivity constructor sets kind 0; the adapter constructor sets kind 1 and keeps the
 * mediation listener as source. For kind 0, dismissal clears the activity's interstitialAd, while
 * showing or failing to show opens the reward dialog and then clears it. For kind 1, dismissal and
 * showing check for the main thread, log, and call into listener.b; a show failure does nothing.
 */
package app.puzzle;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.ads.kr;

import K2.j;

public final class FullScreenAdListener extends FullScreenContentCallback {
    public final int kind;
    public final Object source;

    public FullScreenAdListener(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.kind = 1;
        this.source = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                Log.d("PuzzleActivity", "Ad was dismissed.");
                ((TangoActivity) this.source).interstitialAd = null;
                return;
            default:
                kr listener = (kr) this.source;
                // Checks for the main UI thread before the remote call is made.
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                j.d("Adapter called onAdClosed.");
                try {
                    listener.b.b();
                    return;
                } catch (RemoteException e) {
                    j.k("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0:
                Log.d("PuzzleActivity", "Ad failed to show.");
                TangoActivity tangoActivity = (TangoActivity) this.source;
                // A show failure ends the same way as a successful show: the reward dialog opens
                // and the activity drops its ad reference.
                tangoActivity.showRewardDialog();
                tangoActivity.interstitialAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                Log.d("PuzzleActivity", "Ad showed fullscreen content.");
                TangoActivity tangoActivity = (TangoActivity) this.source;
                tangoActivity.showRewardDialog();
                // Clearing the field means the activity no longer holds this ad once it has been
                // shown.
                tangoActivity.interstitialAd = null;
                return;
            default:
                kr listener = (kr) this.source;
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                j.d("Adapter called onAdOpened.");
                try {
                    listener.b.o();
                    return;
                } catch (RemoteException e) {
                    j.k("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    public FullScreenAdListener(TangoActivity tangoActivity) {
        this.kind = 0;
        this.source = tangoActivity;
    }
}
