/*
 * Full-screen, non-cancelable in-app store selling VIP, a starter pack and two item packs, with
 * hint and bucket counters that offer reward prompts when empty. onCreate wires the views,
 * registers with EventBus and either binds prices from the cached catalog or asks the billing
 * client for product details, which arrive later as a PurchaseEntity with code 2 and bind prices
 * then. Tapping a price launches a purchase and records the product in businessProduct, which
 * onPurchaseResponse reads for already-owned results and clears after every event. dismiss
 * unregisters from EventBus, matching the registration in onCreate.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.calvofen.jesus.item.PurchaseEntity;
import com.calvofen.jesus.item.PurchaseItem;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppUtils;
import app.monetize.BillingManager;
import app.monetize.ProductCatalog;
import app.monetize.SkuDetailsHandler;
import app.touch.ScaleTouchListener;
import app.util.EventUtils;
import app.util.PrefUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreDialog extends BaseDialog {

    public TextView smallPackText;

    public TextView starterText;

    public TextView bigPackText;

    /**
     * VIP product details from the catalog, read by the VIP label's purchase click; null until the
     * catalog has a vip entry.
     */
    public SkuDetails vipSkuDetails;

    public TextView subscribeVipText;

    /**
     * Product the user last tapped to buy; empty when none is pending and reset at the end of each
     * onPurchaseResponse.
     */
    public String businessProduct = "";

    public TextView hintText;

    public TextView bucketText;

    public ImageView closeImage;

    public final Activity activity;

    /**
     * Content is set and cancel disabled here, so back presses and outside taps do not close the
     * store.
     */
    public StoreDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.bl);
        setCancelable(false);
    }

    /**
     * Expects the catalog to contain starters_pack, items_small_pack and items_large_pack, since
     * each result's price is read directly. Each label launches its purchase and then stores the
     * product id in businessProduct so an already-owned response knows what was attempted.
     */
    public final void bindPrices() {
        AppUtils.animateView(subscribeVipText, 2500);
        subscribeVipText.setOnClickListener(v -> {
            BillingManager.getInstance().purchaseSku(activity, vipSkuDetails);
            businessProduct = "vip";
        });
        SkuDetails skuDetails = ProductCatalog.getInstance().findSkuDetails("starters_pack");
        starterText.setText(skuDetails.getPrice());
        starterText.setOnClickListener(v -> {
            BillingManager.getInstance().purchaseSku(activity, skuDetails);
            businessProduct = "starters_pack";
        });
        SkuDetails skuDetailsSmall = ProductCatalog.getInstance().findSkuDetails("items_small_pack");
        smallPackText.setText(skuDetailsSmall.getPrice());
        smallPackText.setOnClickListener(v -> {
            BillingManager.getInstance().purchaseSku(activity, skuDetailsSmall);
            businessProduct = "items_small_pack";
        });
        SkuDetails skuDetailsLarge = ProductCatalog.getInstance().findSkuDetails("items_large_pack");
        bigPackText.setText(skuDetailsLarge.getPrice());
        bigPackText.setOnClickListener(v -> {
            BillingManager.getInstance().purchaseSku(activity, skuDetailsLarge);
            businessProduct = "items_large_pack";
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This registration is matched by the unregister in dismiss.
        EventBus.getDefault().register(this);
        try {
            subscribeVipText = findViewById(R.id.a2w);
            starterText = findViewById(R.id.a2z);
            smallPackText = findViewById(R.id.a2x);
            bigPackText = findViewById(R.id.a2y);
            bucketText = findViewById(R.id.a32);
            hintText = findViewById(R.id.a30);
            hintText.setText(AppUtils.getHintText(getContext()));
            bucketText.setText(AppUtils.getBucketText(getContext()));
            closeImage = findViewById(R.id.ms);
            closeImage.setOnClickListener(new DismissStoreClickListener(this));
            // k:snc:pre is set after the starter pack is bought or found owned; when set, the two
            // starter pack views are hidden.
            if (PrefUtils.getBoolean(getContext(), "k:snc:pre", false)) {
                findViewById(R.id.a0o).setVisibility(View.GONE);
                findViewById(R.id.a0n).setVisibility(View.GONE);
            } else {
                findViewById(R.id.a0o).setVisibility(View.VISIBLE);
                findViewById(R.id.a0n).setVisibility(View.VISIBLE);

            }
            // Releasing the hint or bucket counter runs the matching check listener, which may
            // offer a reward prompt.
            new ScaleTouchListener().attachWithFlag(findViewById(R.id.a30), false, new HintCheckListener(this));
            new ScaleTouchListener().attachWithFlag(findViewById(R.id.a32), false, new BucketCheckListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or empty catalog triggers an async query for all twelve product ids, and
        // prices are bound later when the code 2 event arrives; with a null billing client nothing
        // is queried or bound.
        if (ProductCatalog.getInstance().skuDetails == null || ProductCatalog.getInstance().skuDetails.size() == 0) {
            BillingManager billingManager = BillingManager.getInstance();
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("monthly_subscription");
            skuList.add("weekly_subscription");
            skuList.add("yearly_subscription");
            skuList.add("vip");
            skuList.add("items_small_pack");
            skuList.add("items_large_pack");
            skuList.add("starters_pack");
            skuList.add("hints_pack1");
            skuList.add("hints_pack2");
            skuList.add("hints_pack3");
            skuList.add("hints_pack4");
            skuList.add("hints_pack5");
            if (billingManager.billingClient != null) {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skuList).setType("inapp");
                billingManager.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsHandler(billingManager));
            }
        } else {
            // The catalog is already loaded, so prices bind immediately.
            vipSkuDetails = ProductCatalog.getInstance().findSkuDetails("vip");
            bindPrices();
        }

    }

    /**
     * Delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity entity) {
        if (entity == null) {
            return;
        }
        AppUtils.log("StoreDialog onPurchaseResponse:" + entity.getCode());
        switch (entity.getCode()) {
            case 2:
                // product details loaded
                ProductCatalog.getInstance().skuDetails = (List<SkuDetails>) entity.getParams();
                vipSkuDetails = ProductCatalog.getInstance().findSkuDetails("vip");
                bindPrices();
                break;
            case 5:
                // product already owned
                if (businessProduct.equals("vip") && !AppUtils.isPremium(getContext())) {
                    AppUtils.savePremium(getContext());
                    EventUtils.logEvent("pay_restore");
                    dismiss();
                }
                // An already-owned starter pack grants 20 buckets and 50 hints only while the flag
                // is unset, so repeated owned responses grant nothing more.
                if (businessProduct.equals("starters_pack") && !PrefUtils.getBoolean(getContext(), "k:snc:pre", false)) {
                    PrefUtils.putBoolean(getContext(), "k:snc:pre", true);
                    findViewById(R.id.a0o).setVisibility(View.GONE);
                    findViewById(R.id.a0n).setVisibility(View.GONE);
                    ObjectBoxUtils.updateBucket(20);
                    ObjectBoxUtils.updateHint(50);
                }
                break;
            case 4:
                // purchase finished
                PurchaseItem items = (PurchaseItem) entity.getParams();
                // Only the first SKU of the purchase decides what is granted.
                Purchase purchase = items.getPurchase();
                String product = purchase.getSkus().get(0);
                // Grants happen only when the response is OK and the purchase state is PURCHASED;
                // any other state changes nothing.
                if (items.getState() == BillingClient.BillingResponseCode.OK) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        Toast.makeText(activity, R.string.buy_success, Toast.LENGTH_LONG).show();
                        // VIP saves premium and closes the store without redrawing the counters.
                        if (product.equals("vip")) {
                            AppUtils.savePremium(getContext());
                            dismiss();
                        } else {
                            // Grants per product: starter 20 buckets and 50 hints, small 10 and
                            // 30, large 50 and 150; a large pack, for example, passes 50 to
                            // updateBucket and 150 to updateHint.
                            if (product.equals("starters_pack")) {
                                PrefUtils.putBoolean(getContext(), "k:snc:pre", true);
                                findViewById(R.id.a0o).setVisibility(View.GONE);
                                findViewById(R.id.a0n).setVisibility(View.GONE);
                                ObjectBoxUtils.updateBucket(20);
                                ObjectBoxUtils.updateHint(50);
                            }
                            if (product.equals("items_small_pack")) {
                                ObjectBoxUtils.updateBucket(10);
                                ObjectBoxUtils.updateHint(30);
                            }
                            if (product.equals("items_large_pack")) {
                                ObjectBoxUtils.updateBucket(50);
                                ObjectBoxUtils.updateHint(150);
                            }
                            // Counters are redrawn from stored values after any successful non-VIP
                            // purchase, even one matching none of the products.
                            hintText.setText(AppUtils.getHintText(getContext()));
                            bucketText.setText(AppUtils.getBucketText(getContext()));
                        }

                    }
                }
                break;
            case 1:
                // billing connection failed
                Toast.makeText(activity, R.string.gp_connection_fail, Toast.LENGTH_LONG).show();
                break;
        }
        // Cleared after every event, including code 2 and unhandled codes, so a recorded product
        // only lasts until the next response.
        businessProduct = "";
    }
}
