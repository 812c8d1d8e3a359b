/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** One purchase. Only a test creates one (see billingclient.PlayBillingClient.setPurchaseForTest). */
public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
        private PurchaseState() {}
    }

    private final String productId;
    private final String orderId;
    private final long purchaseTime;
    private final String purchaseToken;
    private final boolean acknowledged = false;

    public Purchase(String productId, String orderId, long purchaseTime, String purchaseToken) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() { return Collections.singletonList(productId); }

    public String getOrderId() { return orderId; }

    public long getPurchaseTime() { return purchaseTime; }

    public String getPurchaseToken() { return purchaseToken; }

    /**
     * Always PURCHASED here; the library derives it from the purchase data and can give PENDING.
     */
    public int getPurchaseState() { return PurchaseState.PURCHASED; }

    public boolean isAcknowledged() { return acknowledged; }

    /**
     * Always empty here, unlike the library's signature of the purchase data.
     */
    public String getSignature() { return ""; }

    public String getOriginalJson() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":" + purchaseTime
                + ",\"purchaseToken\":\"" + purchaseToken + "\",\"purchaseState\":0,\"acknowledged\":" + acknowledged + "}";
    }
}
