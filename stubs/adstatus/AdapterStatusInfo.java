/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adstatus;

/** Stands in for AdapterStatus. */
public final class AdapterStatusInfo {
    private final String description;
    private final int latency;

    public AdapterStatusInfo(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() { return description; }

    public int getLatency() { return latency; }
}
