/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves here: own code, only the members the app calls. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
    }

    public List<ProductDetailsParams> getProductDetailsParamsList() { return productDetailsParams; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<ProductDetailsParams> list = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.list = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        /**
         * Accepts an empty list here; the library's build throws IllegalArgumentException without
         * product details.
         */
        public BillingFlowParams build() { return new BillingFlowParams(list); }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) { this.productDetails = productDetails; }

        public ProductDetails getProductDetails() { return productDetails; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Accepts null here, where the library's build requires product details.
             */
            public ProductDetailsParams build() { return new ProductDetailsParams(productDetails); }
        }
    }
}
