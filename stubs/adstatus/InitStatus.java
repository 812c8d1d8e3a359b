/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adstatus;

import java.util.Map;

/** Stands in for InitializationStatus: the adapters' states by name (none here). */
public final class InitStatus {
    private final Map<String, AdapterStatusInfo> statuses;

    public InitStatus(Map<String, AdapterStatusInfo> statuses) { this.statuses = statuses; }

    public Map<String, AdapterStatusInfo> getAdapterStatusMap() { return statuses; }
}
