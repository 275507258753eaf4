package app.monetize;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.calvofen.jesus.item.PurchaseItem;

/**
 * Result of acknowledging a subscription: posted as code 4 (purchase finished) with the purchase
 * and the response code.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingManager manager;
    public final Purchase purchase;

    public AcknowledgeListener(BillingManager manager, Purchase purchase, String sku) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        manager.postEvent(4, new PurchaseItem(billingResult.getResponseCode(), purchase));
    }
}
