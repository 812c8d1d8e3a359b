/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /**
     * Not in the library, which builds results with newBuilder.
     */
    public static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public int getResponseCode() { return responseCode; }

    @Override
    public String toString() { return "Response Code: " + responseCode + ", Debug Message: " + debugMessage; }
}
