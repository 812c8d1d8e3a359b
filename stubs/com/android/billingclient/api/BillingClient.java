/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package com.android.billingclient.api;

/** Constants of the Play Billing client (the client itself is billingclient.PlayBillingClient). */
public abstract class BillingClient {
    /**
     * Only three of the library's response codes are declared here.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        private ProductType() {}
    }
}
