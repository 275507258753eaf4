/*
 * Turns a subscription query result into stored premium state and banner visibility. An empty
 * purchase list stores false under "k:sv:pre"; each purchased and acknowledged entry saves
 * premium. The banner is then hidden or shown on the UI thread from AppUtils.isPremium, whatever
 * the response code.
 */
package app.gallery;

import android.view.View;

import androidx.annotation.NonNull;

import app.util.PrefUtils;

import app.util.AppUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public class PurchaseQueryListener implements PurchasesResponseListener {
    public final GalleryFragment fragment;

    public PurchaseQueryListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases){
        billingResult.getResponseCode();
        // An empty list clears the flag, but a non-empty list with no qualifying purchase leaves
        // the stored state as it was.
        if (purchases.isEmpty()) {
            PrefUtils.putBoolean(this.fragment.getContext(), "k:sv:pre", false);
        } else {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                    AppUtils.savePremium(this.fragment.getContext());
                }
            }
        }

        this.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isPremium(fragment.getActivity())) {
                    fragment.purchaseBanner.setVisibility(View.GONE);
                } else {
                    fragment.purchaseBanner.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
