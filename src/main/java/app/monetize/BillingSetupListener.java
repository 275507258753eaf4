/*
 * Reacts to billing connection setup. On an OK result, if ProductCatalog holds no product details
 * yet, it asks the BillingManager singleton to query the three subscriptions. Other results and
 * disconnections do nothing.
 */
package app.monetize;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public class BillingSetupListener implements BillingClientStateListener {
    public BillingSetupListener(BillingManager manager) {
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<ProductDetails> productDetails = ProductCatalog.getInstance().productDetails;
            if (productDetails == null || productDetails.size() == 0) {
                BillingManager.getInstance().querySubscriptions(ProductCatalog.buildSubscriptionProducts());
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
