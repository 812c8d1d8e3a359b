/*
 * Holds one product's catalogue fields and, once bought, its purchase fields, all as nullable
 * boxed values, so a product that was never bought simply leaves the purchase columns null.
 */
package data_repo.db;

/**
 * One row of the billing database's sku table (Room entity "sku"; schema in OpenHelperDelegate): a product as Play
 * Billing describes it and, once bought, its purchase. A null purchaseTime means not bought.
 */
public final class ProductEntity {
    public final String sku;
    public final String title;
    public final String description;
    public final String price;
    public final String originalJsonSku;
    public final String orderId;
    public final Long purchaseTime;
    public final String purchaseToken;
    public final String originalJsonPurchase;
    public final String signature;
    /**
     * A null pending counts as not pending in isPurchased.
     */
    public final Boolean pending;
    public final Boolean acknowledged;

    public ProductEntity(String sku, String title, String description, String price, String originalJsonSku,
                         String orderId, Long purchaseTime, String purchaseToken, String originalJsonPurchase,
                         String signature, Boolean pending, Boolean acknowledged) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
        this.originalJsonSku = originalJsonSku;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.originalJsonPurchase = originalJsonPurchase;
        this.signature = signature;
        this.pending = pending;
        this.acknowledged = acknowledged;
    }

    /** Bought (and not pending). */
    public boolean isPurchased() {
        // Example: a set purchaseTime with pending null or false is purchased; a set purchaseTime
        // with pending true, or a null purchaseTime, is not.
        return purchaseTime != null && !Boolean.TRUE.equals(pending);
    }
}
