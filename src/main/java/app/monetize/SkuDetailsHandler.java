/*
 * Turns an SKU details query result into an EventBus event: code 1 with no data when the list is
 * null or empty, otherwise code 2 carrying the list. The billing result code is not examined.
 */
package app.monetize;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.calvofen.jesus.item.PurchaseEntity;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public final class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final BillingManager manager;

    public SkuDetailsHandler(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        if (list == null || list.isEmpty()) {
            EventBus.getDefault().post(new PurchaseEntity(BillingManager.RESPONSE_CODE_SKU_DETAILS_EMPTY));
        } else {
            manager.postEvent(BillingManager.RESPONSE_CODE_QUERY_DONE, list);
        }
    }
}
