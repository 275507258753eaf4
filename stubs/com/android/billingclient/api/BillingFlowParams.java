package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's BillingFlowParams: what a purchase flow would offer. The
 * stand-in's flow buys nothing; tests read back what was offered.
 */
public class BillingFlowParams {
    public SkuDetails skuDetails;
    public List<ProductDetailsParams> productDetailsParamsList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            params.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        /**
         * Drops the flag, which the billing library's builder keeps.
         */
        public Builder setIsOfferPersonalized(boolean isOfferPersonalized) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }

    public static class ProductDetailsParams {
        public ProductDetails productDetails;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            /**
             * Drops the token, which the billing library uses to choose the subscription offer
             * that is bought.
             */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                params.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return params;
            }
        }
    }
}
