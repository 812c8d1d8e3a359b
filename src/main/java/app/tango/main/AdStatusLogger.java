/*
 * Logs one debug line per ad adapter, under the tag "MainActivity", giving the adapter's name,
 * description and latency as read from an initialization status. It works as the listener called
 * when ad start-up completes, and AdsInitializer also calls its static method directly when
 * start-up has already finished.
 */
package app.tango.main;

import adstatus.AdapterStatusInfo;
import adstatus.InitStatus;

import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import util.Preconditions;

public final class AdStatusLogger implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitStatus initializationStatus) {
        logAdapterStatuses(initializationStatus);
    }

    /**
     * Walks the status map's keys and looks up each value, so lines come out in the map's
     * iteration order; an empty map logs nothing.
     */
    public static void logAdapterStatuses(InitStatus initializationStatus) {
        Map statusMap = initializationStatus.getAdapterStatusMap();
        Preconditions.checkValueNotNull(statusMap, "getAdapterStatusMap(...)");
        Iterator it = statusMap.keySet().iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            AdapterStatusInfo status = (AdapterStatusInfo) statusMap.get(name);
            Preconditions.checkNotNull(status);
            // For example, an adapter named A with description Ready and latency 42 logs "Adapter
            // name: A, Description: Ready, Latency: 42".
            Log.d("MainActivity", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    Arrays.copyOf(new Object[]{name, status.getDescription(), status.getLatency()}, 3)));
        }
    }
}
