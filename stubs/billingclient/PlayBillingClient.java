/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import result.ResultHolder;

/**
 * Stands in for the Play Billing client (BillingClientImpl). It connects at once, describes every product it is
 * asked about (title, description and price made from the product id) and owns nothing: every purchase query answers
 * with no purchases and every purchase flow ends USER_CANCELED. Only a test can change that, through
 * {@link #setPurchaseForTest}; nothing the app calls grants a purchase. Answers arrive on the main thread.
 */
public class PlayBillingClient {
    private static final Map<String, Purchase> testPurchases = new LinkedHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public PlayBillingClient(ResultHolder pendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public PlayBillingClient(ResultHolder pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    /** Test-only: from now on the store owns this product; its purchase flow succeeds and purchase queries list it. */
    public static void setPurchaseForTest(String productId) {
        synchronized (testPurchases) {
            long now = System.currentTimeMillis();
            testPurchases.put(productId, new Purchase(productId, "GPA.TEST-" + productId, now, "token-" + productId));
        }
    }

    /** Test-only: forget every purchase set by {@link #setPurchaseForTest}. */
    public static void clearPurchasesForTest() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
    }

    private static Purchase ownedPurchase(String productId) {
        synchronized (testPurchases) {
            return testPurchases.get(productId);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.of(code, message);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ready at once with OK in this stub, and onBillingServiceDisconnected is never called; the
     * library first binds to the Play Store service and can report a failure.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK, "")));
    }

    /**
     * Details come for every id here, even before startConnection; the library answers only for
     * products the store knows.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProducts()) {
            details.add(describe(product.getProductId(), product.getProductType()));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK, ""), details));
    }

    /**
     * The product type is ignored and every test purchase is listed, even before startConnection;
     * the library filters by type and reports an error when not connected.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (testPurchases) {
            owned = new ArrayList<>(testPurchases.values());
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK, ""), owned));
    }

    /** The flow "opens" (OK); its outcome reaches the PurchasesUpdatedListener: canceled unless a test set the purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "Client is not ready.");
        }
        List<Purchase> bought = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            Purchase purchase = ownedPurchase(item.getProductDetails().getProductId());
            if (purchase != null) {
                bought.add(purchase);
            }
        }
        if (listener != null) {
            if (bought.isEmpty()) {
                mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED, "User canceled."), null));
            } else {
                mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK, ""), bought));
            }
        }
        return result(BillingClient.BillingResponseCode.OK, "");
    }

    /** "bd.tango.expansion.01" gives "Expansion 01", "bd.tango.ad_free" gives "Ad free"; the price follows the id. */
    static ProductDetails describe(String productId, String productType) {
        String last = productId.substring(productId.lastIndexOf('.') + 1);
        String base = productId;
        if (last.matches("\\d+")) {
            String rest = productId.substring(0, productId.lastIndexOf('.'));
            base = rest.substring(rest.lastIndexOf('.') + 1) + " " + last;
        } else {
            base = last;
        }
        String words = base.replace('_', ' ');
        String title = words.isEmpty() ? productId : Character.toUpperCase(words.charAt(0)) + words.substring(1);
        // The absolute value of the hash modulo 4 is 0 to 3, so cents run 199 to 499, printed
        // $1.99 to $4.99; the library takes prices from the store.
        int cents = 99 + 100 * (1 + Math.abs(productId.hashCode() % 4));
        String price = String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
        return new ProductDetails(productId, productType, title, title + " (" + productId + ")", price);
    }
}
