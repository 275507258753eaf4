/*
 * Lazily created singleton holding the shop catalogue. It has a fixed shop item list parsed from
 * inline JSON when the instance is built, plus SKU and product detail lists that stay null until
 * assigned. The find methods search those detail lists by id. buildSubscriptionProducts builds the
 * query that BillingSetupListener sends through BillingManager.querySubscriptions.
 */
package app.monetize;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.calvofen.jesus.item.ShopItem;

import java.util.ArrayList;
import java.util.List;

public class ProductCatalog {
    public static ProductCatalog instance;
    /**
     * Six entries: one 'ad' item of type 2 and five hints packs of type 1. The packs grant 10, 25,
     * 60, 180 and 420 of asset type 1, and the larger four carry discounts 20, 33, 66 and 76.
     * fastjson parses them into ShopItem objects on every construction.
     */
    public List<ShopItem> shopItems = JSON.parseArray("[{\"type\":2,\"sku\":\"ad\",\"asset\":{\"type\":1,\"quantity\":1}},{\"type\":1,\"sku\":\"hints_pack1\",\"asset\":{\"type\":1,\"quantity\":10}},{\"type\":1,\"sku\":\"hints_pack2\",\"discount\":20,\"asset\":{\"type\":1,\"quantity\":25}},{\"type\":1,\"sku\":\"hints_pack3\",\"discount\":33,\"asset\":{\"type\":1,\"quantity\":60}},{\"type\":1,\"sku\":\"hints_pack4\",\"discount\":66,\"asset\":{\"type\":1,\"quantity\":180}},{\"type\":1,\"sku\":\"hints_pack5\",\"discount\":76,\"asset\":{\"type\":1,\"quantity\":420}}]",
            ShopItem.class);
    public List<SkuDetails> skuDetails;
    public List<ProductDetails> productDetails;

    public static ProductCatalog getInstance() {
        if (instance == null) {
            instance = new ProductCatalog();
        }
        return instance;
    }

    /**
     * Linear search by SKU that returns null when the list is unset or nothing matches. The
     * argument must be non-null, since equals is called on it.
     */
    public SkuDetails findSkuDetails(String sku) {
        if (skuDetails == null) {
            return null;
        }
        for (SkuDetails detail : skuDetails) {
            if (sku.equals(detail.getSku())) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Same lookup over product details by product id, with the same null results and the same
     * non-null argument rule.
     */
    public ProductDetails findProductDetails(String productId) {
        if (productDetails == null) {
            return null;
        }
        for (ProductDetails detail : productDetails) {
            if (productId.equals(detail.getProductId())) {
                return detail;
            }
        }
        return null;
    }


    /**
     * Builds a new list on each call, ordered monthly, weekly, yearly, all typed as subscriptions.
     */
    public static List<QueryProductDetailsParams.Product> buildSubscriptionProducts() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingManager.SUBSC_MONTHLY)
                .setProductType(BillingClient.ProductType.SUBS)
                .build());

        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingManager.SUBSC_WEEKLY)
                .setProductType(BillingClient.ProductType.SUBS)
                .build());

        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingManager.SUBSC_YEARLY)
                .setProductType(BillingClient.ProductType.SUBS)
                .build());

        return productList;
    }
}
