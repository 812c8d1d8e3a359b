/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
