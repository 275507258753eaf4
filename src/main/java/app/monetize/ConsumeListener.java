package app.monetize;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.calvofen.jesus.item.PurchaseItem;

/**
 * Result of consuming an item purchase: posted as code 4 (purchase finished) with the purchase
 * and the response code.
 */
public final class ConsumeListener implements ConsumeResponseListener {
    public final BillingManager manager;
    public final Purchase purchase;

    public ConsumeListener(BillingManager manager, Purchase purchase, String sku) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        manager.postEvent(4, new PurchaseItem(billingResult.getResponseCode(), purchase));
    }
}
