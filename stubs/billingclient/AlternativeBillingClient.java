/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package billingclient;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

import result.ResultHolder;

/** Stands in for the client variant with alternative or user-choice billing; here it behaves as PlayBillingClient. */
public class AlternativeBillingClient extends PlayBillingClient {
    public AlternativeBillingClient(ResultHolder pendingPurchases, Context context, PurchasesUpdatedListener listener) {
        super(pendingPurchases, context, listener);
    }

    public AlternativeBillingClient(ResultHolder pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }
}
