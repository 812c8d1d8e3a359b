/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.gb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstatus.InitStatus;

/**
 * Stands in for the SDK's MobileAdsSettingManager, whose fields AdsInitializer reads: the start completes on the
 * calling thread with an empty adapter map and tells every waiting listener.
 */
public final class AdsSettingManager {
    private static final AdsSettingManager instance = new AdsSettingManager();

    public final Object lock = new Object();
    public final Object managerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public Manager manager;
    public RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    /**
     * Always empty here; the SDK's status lists each mediation adapter's state.
     */
    private final InitStatus status = new InitStatus(Collections.emptyMap());

    public static AdsSettingManager getInstance() { return instance; }

    public InitStatus getInitializationStatus() { return status; }

    public void ensureManager(Context context) {
        synchronized (managerLock) {
            if (manager == null) {
                manager = new Manager();
            }
        }
    }

    public void initializeNow() {
        List<OnInitializationCompleteListener> waiting;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(status);
        }
    }

    /** Stands in for the remote IMobileAdsSettingManager. */
    public static final class Manager {
        public void setInitializationListener(InitializationListener listener) throws RemoteException {}

        public void setAdapterCreator(gb creator) throws RemoteException {}

        public void setAppVolume(float volume) throws RemoteException {}
    }
}
