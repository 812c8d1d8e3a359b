/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package result;

/** Stands in for Play Billing's PendingPurchasesParams (pending one-time purchases enabled); TangoApp only creates it. */
public final class ResultHolder {
    public ResultHolder() {}
}
