/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package client;

import android.content.Context;

/**
 * Stands in for Play Billing's BillingClient.Builder, whose build() TangoApp.onCreate carries inline: it reads and
 * writes these fields and picks the client class.
 */
public final class ClientBuilder {
    /** A result.ResultHolder once set. */
    public Object pendingPurchases;
    /** The PurchasesUpdatedListener once set. */
    public Object listener;

    public ClientBuilder(Context context) {
    }

    /** No alternative or user-choice billing is set up here. */
    public boolean hasAlternativeClient() {
        // Always false in this stub, whatever billing options the library's builder would have
        // set.
        return false;
    }
}
