/*
 * Starts a purchase as soon as the user selects a plan in the subscription screen's radio group,
 * without waiting for the buy button. The checked layout id picks the plan: x0 monthly, x1 weekly,
 * x2 yearly, and any other id is ignored. Each case builds the same single-item billing request as
 * the buy button. That request is the offer token of the product's first offer plus the product
 * details looked up by id, passed to BillingManager with the host's activity.
 */
package app.gallery;

import adult.coloring.paint.by.number.oil.painting.R;


import app.monetize.BillingManager;
import app.monetize.ProductCatalog;

import com.android.billingclient.api.BillingFlowParams;
import com.kyle.radiogrouplib.NestedRadioGroup;
import java.util.Arrays;

public class SubscriptionPlanListener implements NestedRadioGroup.OnCheckedChangeListener {
    /**
     * Its product fields and activity are read at the moment of each change.
     */
    public final SubscribeDialogFragment subscribeDialog;

    public SubscriptionPlanListener(SubscribeDialogFragment subscribeDialog) {
        this.subscribeDialog = subscribeDialog;
    }

    @Override
    public void onCheckedChanged(NestedRadioGroup group, int checkedLayoutId) {
        switch (checkedLayoutId) {
            case R.id.x0:
                // monthlyProduct stays null until the host's refreshPrices has run. A selection
                // made earlier changes the radio but starts no purchase.
                if (subscribeDialog.monthlyProduct != null) {
                    // The product must have at least one offer; get(0) on an empty offer list
                    // throws IndexOutOfBoundsException.
                    BillingFlowParams.ProductDetailsParams productDetailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setOfferToken(
                                            subscribeDialog.monthlyProduct.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .setProductDetails(ProductCatalog.getInstance().findProductDetails("monthly_subscription"))
                                    .build();

                    BillingManager.getInstance().purchaseProducts(subscribeDialog.getActivity(),
                            Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{productDetailsParams}));
                }
                break;

            case R.id.x1:
                // Same as the monthly case, for the weekly product.
                if (subscribeDialog.weeklyProduct != null) {
                    BillingFlowParams.ProductDetailsParams productDetailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setOfferToken(
                                            subscribeDialog.weeklyProduct.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .setProductDetails(ProductCatalog.getInstance().findProductDetails("weekly_subscription"))
                                    .build();

                    BillingManager.getInstance().purchaseProducts(subscribeDialog.getActivity(),
                            Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{productDetailsParams}));
                }
                break;

            case R.id.x2:
                // Same again, for the yearly product.
                if (subscribeDialog.yearlyProduct != null) {
                    BillingFlowParams.ProductDetailsParams productDetailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setOfferToken(
                                            subscribeDialog.yearlyProduct.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .setProductDetails(ProductCatalog.getInstance().findProductDetails("yearly_subscription"))
                                    .build();

                    BillingManager.getInstance().purchaseProducts(subscribeDialog.getActivity(),
                            Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{productDetailsParams}));
                }
                break;
        }
    }
}
