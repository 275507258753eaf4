/*
 * Lets the user pick a monthly, weekly or yearly subscription and buy it through BillingManager.
 * Billing results reach this fragment as PurchaseEntity events on the main thread, so it registers
 * with EventBus in onCreate. onResume always asks BillingManager to query the subscription
 * products. If ProductCatalog already holds details, prices are filled at once; otherwise the code
 * 7 event stores them and calls refreshPrices. refreshPrices shows each plan's first pricing phase
 * with a per-day figure, starts a purchases query that updates the subscribed state and button
 * label, and arms the buy button.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import app.common.CommonUtils;
import app.monetize.BillingManager;
import app.monetize.ProductCatalog;
import app.util.PrefUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.calvofen.jesus.item.PurchaseEntity;
import com.calvofen.jesus.item.PurchaseItem;
import com.kyle.radiogrouplib.NestedRadioGroup;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.Arrays;

public class SubscribeDialogFragment extends LazyFragment {
    /**
     * Set by refreshPrices from ProductCatalog and null until then; SubscriptionPlanListener
     * checks this before buying.
     */
    public ProductDetails monthlyProduct;

    public ProductDetails weeklyProduct;

    public ProductDetails yearlyProduct;

    public TextView monthlyPriceText;

    public TextView yearlyPriceText;

    /**
     * Per-day price figures, shown next to each plan's full price.
     */
    public TextView yearlyPerDayText;

    public TextView monthlyPerDayText;

    public ImageView bannerImage;

    public LinearLayout buyButton;

    public NestedRadioGroup planGroup;

    /**
     * Label inside the buy button; queryPurchases sets it from the premium state.
     */
    public TextView actionText;
    public TextView weeklyPriceText;

    public TextView weeklyPerDayText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bu, container, false);
        monthlyPriceText = view.findViewById(R.id.a36);
        weeklyPriceText = view.findViewById(R.id.a39);
        yearlyPriceText = view.findViewById(R.id.a3a);
        monthlyPerDayText = view.findViewById(R.id.a35);
        weeklyPerDayText = view.findViewById(R.id.a38);
        yearlyPerDayText = view.findViewById(R.id.a3_);
        bannerImage = view.findViewById(R.id.gl);
        buyButton = view.findViewById(R.id.z8);
        actionText = view.findViewById(R.id.z9);
        planGroup = view.findViewById(R.id.wz);
        // The monthly plan (x0) starts checked. This runs before the listener is attached, so the
        // default choice does not launch a purchase.
        planGroup.check(R.id.x0);
        // From here on, every change of plan launches that plan's billing flow at once.
        planGroup.setOnCheckedChangeListener(new SubscriptionPlanListener(this));
        return view;
    }


    /**
     * Requires the views from onCreateView, an attached activity, and all three product ids to be
     * found in ProductCatalog.
     */
    public final void refreshPrices() {

        // The query is asynchronous, so its label update may land after the prices below are
        // shown.
        queryPurchases();

        monthlyProduct = ProductCatalog.getInstance().findProductDetails("monthly_subscription");
        weeklyProduct = ProductCatalog.getInstance().findProductDetails("weekly_subscription");
        yearlyProduct = ProductCatalog.getInstance().findProductDetails("yearly_subscription");
        // Two decimals with at least one integer digit: 0.333 prints as 0.33.
        DecimalFormat df = new DecimalFormat("##0.00");

        // A product with no offers, or whose first offer has no pricing phases, keeps its price
        // views unchanged.
        if (!monthlyProduct.getSubscriptionOfferDetails().isEmpty()
                && !monthlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
            monthlyPriceText.setText(monthlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

            String monthlySymbol = "";
            // Currency.getInstance throws for a code it does not know, which leaves the symbol
            // empty. The symbol's form follows the device's default locale.
            try {
                monthlySymbol = Currency
                        .getInstance(monthlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode())
                        .getSymbol();
            } catch (Exception e) {
            }
            // priceAmountMicros is a long, so dividing by 30 truncates before the double division.
            // Example: 9,990,000 micros / 30 = 333,000, then / 1,000,000.0 = 0.333, shown as 0.33
            // per day.
            monthlyPerDayText.setText(monthlySymbol
                    + df.format(monthlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()
                    .get(0).getPriceAmountMicros() / 30 / 1000000.0) + "/" + getActivity().getString(R.string.day));
        }

        if (!weeklyProduct.getSubscriptionOfferDetails().isEmpty()
                && !weeklyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
            weeklyPriceText.setText(weeklyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

            String weeklySymbol = "";
            try {
                weeklySymbol = Currency
                        .getInstance(weeklyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode())
                        .getSymbol();
            } catch (Exception e) {
            }
            // Same as monthly but over 7 days: 2,990,000 / 7 = 427,142, shown as 0.43.
            weeklyPerDayText.setText(weeklySymbol
                    + df.format(weeklyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()
                    .get(0).getPriceAmountMicros() / 7 / 1000000.0) + "/" + getActivity().getString(R.string.day));
        }

        if (!yearlyProduct.getSubscriptionOfferDetails().isEmpty()
                && !yearlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
            yearlyPriceText.setText(yearlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

            String yearlySymbol = "";
            try {
                yearlySymbol = Currency
                        .getInstance(yearlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode())
                        .getSymbol();
            } catch (Exception e) {
            }
            // Same over 365 days: 59,990,000 / 365 = 164,356, shown as 0.16.
            yearlyPerDayText.setText(yearlySymbol
                    + df.format(yearlyProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()
                    .get(0).getPriceAmountMicros() / 365 / 1000000.0) + "/" + getActivity().getString(R.string.day));
        }

        // The click handler is attached only here, so the buy button does nothing until prices
        // have been refreshed once; each refresh replaces the handler.
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Layout ids x0, x1 and x2 map to monthly, weekly and yearly; any other id does
                // nothing.
                switch (planGroup.getCheckedRadioLayoutId()) {
                    case R.id.x0: {
                        // Uses the offer token of the cached product's first offer, with the
                        // product details looked up again from the catalog by id.
                        BillingFlowParams.ProductDetailsParams productDetailsParams =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setOfferToken(
                                                monthlyProduct.getSubscriptionOfferDetails().get(0).getOfferToken())
                                        .setProductDetails(ProductCatalog.getInstance().findProductDetails("monthly_subscription"))
                                        .build();

                        BillingManager.getInstance().purchaseProducts(getActivity(),
                                Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{productDetailsParams}));
                        break;
                    }

                    case R.id.x1: {
                        BillingFlowParams.ProductDetailsParams productDetailsParams =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setOfferToken(
                                                weeklyProduct.getSubscriptionOfferDetails().get(0).getOfferToken())
                                        .setProductDetails(ProductCatalog.getInstance().findProductDetails("weekly_subscription"))
                                        .build();

                        BillingManager.getInstance().purchaseProducts(getActivity(),
                                Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{productDetailsParams}));
                        break;
                    }

                    case R.id.x2: {
                        BillingFlowParams.ProductDetailsParams productDetailsParams =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setOfferToken(
                                                yearlyProduct.getSubscriptionOfferDetails().get(0).getOfferToken())
                                        .setProductDetails(ProductCatalog.getInstance().findProductDetails("yearly_subscription"))
                                        .build();

                        BillingManager.getInstance().purchaseProducts(getActivity(),
                                Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{productDetailsParams}));
                        break;
                    }
                }
            }
        });

        // The banner pulses only once prices have been filled.
        CommonUtils.animateView(bannerImage, 2500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Code 4 carries a PurchaseItem, and code 5 only re-runs queryPurchases. Code 7 carries the
     * product details list, and code 1 shows a connection-failure toast. Other codes are ignored,
     * including the 0 that queryPurchases posts, so that post does not loop back into another
     * query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity entity) {
        if (entity == null) {
            return;
        }

        CommonUtils.log("SubScribeDialog onPurchaseResponse:" + entity.getCode());

        switch (entity.getCode()) {
            case 4:
                // Params must be a PurchaseItem for this cast to succeed.
                PurchaseItem purchaseItem = (PurchaseItem) entity.getParams();
                Purchase purchase = purchaseItem.getPurchase();
                // Only the first SKU is compared.
                String sku = purchase.getSkus().get(0);
                // The success toast needs both an OK item state and a PURCHASED purchase state.
                // Even then, the subscribed state is set here only for SKU "vip".
                if (purchaseItem.getState() == BillingClient.BillingResponseCode.OK &&
                        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Toast.makeText(getActivity(), R.string.buy_success, Toast.LENGTH_LONG).show();

                    if (sku.equals("vip")) {
                        CommonUtils.setSubscribed(getContext());
                    }
                }

                // Runs whatever the outcome, so the stored subscription state and the label follow
                // the store's records.
                queryPurchases();
                break;
            case 5:
                queryPurchases();
                break;
            case 7:
                // The event's list replaces the catalog's cache, then prices are redrawn from it.
                ProductCatalog.getInstance().productDetails = (List<ProductDetails>) entity.getParams();
                refreshPrices();
                break;

            case 1:
                Toast.makeText(getActivity(), R.string.gp_connection_fail, Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * Asks the billing client for "subs" purchases. The callback records the result, posts
     * PurchaseEntity(0) and then relabels the buy button.
     */
    public final void queryPurchases() {
        BillingManager.getInstance().billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                billingResult.getResponseCode();
                // An empty list sets "k:sv:pre" to false. A non-empty list can only set the
                // subscribed state, for a purchase that is both PURCHASED and acknowledged, and
                // never clears it.
                if (list.isEmpty()) {
                    PrefUtils.putBoolean(getContext(), "k:sv:pre", false);
                } else {
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (purchase.isAcknowledged()) {
                                CommonUtils.setSubscribed(getContext());
                            }
                        }
                    }
                }

                // Posted after the state update, so subscribers see the new state.
                EventBus.getDefault().post(new PurchaseEntity(0));

                // The label is changed through runOnUiThread, so the TextView is touched on the UI
                // thread whichever thread delivers the callback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isPremium(getActivity())) {
                            actionText.setText(R.string.renew);
                        } else {
                            actionText.setText(R.string.s_continue);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches query the products. Only when a cached list exists are prices drawn
        // immediately; otherwise refreshPrices waits for the code 7 event.
        if (ProductCatalog.getInstance().productDetails == null ||
                ProductCatalog.getInstance().productDetails.size() == 0) {
            BillingManager.getInstance().querySubscriptions(ProductCatalog.buildSubscriptionProducts());
        } else {
            BillingManager.getInstance().querySubscriptions(ProductCatalog.buildSubscriptionProducts());
            refreshPrices();
        }
    }
}
