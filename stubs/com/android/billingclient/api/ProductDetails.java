/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package com.android.billingclient.api;

/** Details of one product; the stand-in makes title, description and price from the product id. */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String description;
    private final OneTimePurchaseOfferDetails offer;

    /**
     * The library gives ProductDetails no public constructor; it builds them from the store's
     * JSON.
     */
    public ProductDetails(String productId, String productType, String title, String description, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public String getProductId() { return productId; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    /**
     * Never null here, even for subscriptions, where the library returns null.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }

    /** Like the real class, the text holds the product's JSON. */
    @Override
    public String toString() {
        return "ProductDetails{jsonString='{\"productId\":\"" + productId + "\",\"type\":\"" + productType
                + "\",\"title\":\"" + title + "\",\"description\":\"" + description
                + "\",\"formattedPrice\":\"" + offer.getFormattedPrice() + "\"}'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) { this.formattedPrice = formattedPrice; }

        public String getFormattedPrice() { return formattedPrice; }
    }
}
