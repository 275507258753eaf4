/*
 * Drives in-app purchases through the Play Billing library and reports outcomes as PurchaseEntity
 * events on the default EventBus, so screens learn results by subscribing. Purchases arriving in
 * purchaseListener are split by their first SKU: subscription-like ones are acknowledged and other
 * items are consumed, each through a listener that receives this manager. querySubscriptions
 * fetches product details and posts them with a result code. The two purchase methods launch the
 * billing flow unless the network country is Brazil. It is used as a lazily created singleton
 * whose billingClient must be assigned before use; querySubscriptions simply returns while it is
 * null.
 */
package app.monetize;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.calvofen.jesus.item.PurchaseEntity;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class BillingManager {
    public static BillingManager instance;

    /**
     * Product ids of the three subscriptions. ProductCatalog builds its query from them, and each
     * contains '_subscription', so their purchases take the acknowledge path.
     */
    public static final String SUBSC_MONTHLY = "monthly_subscription";
    public static final String SUBSC_WEEKLY = "weekly_subscription";
    public static final String SUBSC_YEARLY = "yearly_subscription";
    /**
     * Result codes carried in PurchaseEntity events. They are this class's own numbering, separate
     * from BillingClient response codes.
     */
    static final int RESPONSE_CODE_PAY_FINISH = 0;
    static final int RESPONSE_CODE_SKU_DETAILS_EMPTY = 1;
    static final int RESPONSE_CODE_QUERY_DONE = 2;
    static final int RESPONSE_CODE_ITEM_ALREADY_OWNED = 5;
    static final int RESPONSE_CODE_QUERY_SUBS_DONE_NEW = 7;

    public Context context;
    public BillingClient billingClient;

    /**
     * Receives purchase results after launchBillingFlow. The launch result only says whether the
     * flow opened.
     */
    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Null entries and purchases without SKUs are skipped. Only the first SKU is
                    // passed on and decides the path.
                    if (purchase != null && !purchase.getSkus().isEmpty()) {
                        // Example: 'weekly_subscription' contains '_subscription' and 'VIP'
                        // matches ignoring case, so both are acknowledged; 'hints_pack1' is
                        // consumed. The contains check is case-sensitive.
                        String sku = purchase.getSkus().get(0);

                        //Here is subc item
                        if (sku.equalsIgnoreCase("vip")
                                || sku.equalsIgnoreCase("premium")
                                || sku.contains("_subscription")) {
                            BillingManager.this.handleSubscriptionPurchase(purchase, sku);
                            continue;
                        }
                        BillingManager.this.handleItemPurchase(purchase, sku);
                    }
                }
                // A successful batch returns here without posting any event from this listener
                // itself.
                return;
            }
            // Among non-OK results only ITEM_ALREADY_OWNED is reported; cancellations and other
            // errors post nothing.
            if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                BillingManager.postResultCode(BillingManager.this, RESPONSE_CODE_ITEM_ALREADY_OWNED);
            }
        }
    };

    /**
     * Posts a PurchaseEntity holding just the code, with no data, on the default EventBus.
     */
    public static void postResultCode(BillingManager billingManager, int code) {
        EventBus.getDefault().post(new PurchaseEntity(code));
    }

    /**
     * Creates the shared instance on first call; the new manager starts with null context and
     * billingClient.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Fetches details asynchronously. The listener posts code 7 with the list, or code 1 when the
     * list is empty; only list emptiness picks the outcome.
     */
    public void querySubscriptions(List<QueryProductDetailsParams.Product> productList) {
        if (billingClient == null) {
            return;
        }

        QueryProductDetailsParams.Builder queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder();

        queryProductDetailsParams.setProductList(productList);

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams.build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            @NonNull BillingResult billingResult,
                            @NonNull List<ProductDetails> productDetailsList) {
                        if (productDetailsList.isEmpty()) {
                            BillingManager.postResultCode(BillingManager.this, RESPONSE_CODE_SKU_DETAILS_EMPTY);
                        } else {
                            BillingManager.this.postEvent(RESPONSE_CODE_QUERY_SUBS_DONE_NEW, productDetailsList);
                        }
                    }
                }
        );
    }

    /**
     * Only purchases in PURCHASED state are handled, so pending ones return untouched. An
     * unacknowledged purchase is acknowledged by its token and the result goes to
     * AcknowledgeListener; an acknowledged one needs nothing more.
     */
    private void handleSubscriptionPurchase(Purchase purchase, String sku) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener(this, purchase, sku));
        }
    }

    /**
     * Consumes by token whatever the purchase state. Consuming lets the same item be bought again;
     * ConsumeListener receives the outcome together with the purchase and SKU.
     */
    private void handleItemPurchase(Purchase purchase, String sku) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(consumeParams, new ConsumeListener(this, purchase, sku));
    }

    /**
     * Posts a PurchaseEntity with both a code and a payload, such as a product list or a launch
     * response code.
     */
    public final void postEvent(int code, Object data) {
        EventBus.getDefault().post(new PurchaseEntity(code, data));
    }

    /**
     * Needs billingClient set and an activity with a telephony service. The country comes from the
     * current network, not the SIM or the locale. Example: ISO 'br' shows the pay_fail_br toast
     * and launches nothing; any other value launches the flow.
     */
    public void purchaseSku(Activity activity, SkuDetails skuDetails) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();

        if (!countryCode.equals("br")) {//Brazil
            try {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                // Code 0 is posted whenever the launch call returns, with BillingClient's launch
                // response code as data. It does not mean the purchase completed; that arrives in
                // purchaseListener.
                postEvent(RESPONSE_CODE_PAY_FINISH, billingResult.getResponseCode());

            } catch (Exception e) {
                // An exception thrown while building or launching, including from a null
                // billingClient, is printed and no event is posted.
                e.printStackTrace();
            }

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.pay_fail_br), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as purchaseSku but for product-details params, with the offer marked as
     * personalized pricing.
     */
    public void purchaseProducts(Activity activity, List<BillingFlowParams.ProductDetailsParams> productList) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();

        if (!countryCode.equals("br")) {//Brazil
            try {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .setIsOfferPersonalized(true)
                        .build();

                BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                postEvent(RESPONSE_CODE_PAY_FINISH, billingResult.getResponseCode());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.pay_fail_br), Toast.LENGTH_SHORT).show();
        }
    }
}
