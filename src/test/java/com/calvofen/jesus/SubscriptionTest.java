package com.calvofen.jesus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adult.coloring.paint.by.number.oil.painting.R;

import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.android.billingclient.api.*;
import com.calvofen.jesus.item.*;

import java.util.*;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.monetize.BillingManager;

/** The subscription page (tab x8, page 0) against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionTest {
  /**
   * Filled only between the register and unregister calls in the second test.
   */
  private final List<PurchaseEntity> posted = new ArrayList<>();

  @Before
  public void reset() throws Exception {
    // Clears the EventBus default instance, the billing singletons, the seeded test data and the
    // ad counters, so no earlier test's screens or purchases leak in.
    StoreTest.resetState();
  }

  @Subscribe
  public void onPurchase(PurchaseEntity entity) {
    posted.add(entity);
  }

  /**
   * The id gets "_subscription" appended, and there is a single pricing phase. micros is the price
   * times 1,000,000, so $9.99 is 9990000.
   */
  private static ProductDetails plan(String id, String price, long micros) throws Exception {
    return new ProductDetails("{\"productId\":\"" + id + "_subscription\",\"subscriptionOfferDetails\":[{\"pricingPhases\":"
        + "[{\"formattedPrice\":\"" + price + "\",\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"USD\"}]}]}");
  }

  /**
   * The signature is empty. The tests use state 0 for a completed purchase and 4 for one the
   * existing comments call pending.
   */
  static Purchase purchase(String sku, int state, boolean acknowledged) throws Exception {
    return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged + "}", "");
  }

  private static Launcher openPage() throws Exception {
    Launcher launcher = AppDriver.launch();
    // runUntil fails the test if BillingManager has not built its client within 10000 ms of looper
    // time.
    assertTrue(AppDriver.runUntil(() -> BillingManager.getInstance().billingClient != null, 10000));
    launcher.findViewById(R.id.x8).performClick();
    AppDriver.run(1000);
    assertEquals(0, launcher.viewPager.getCurrentItem());
    return launcher;
  }

  private static String text(Launcher launcher, int id) {
    return ((TextView) launcher.findViewById(id)).getText().toString();
  }

  /** The plan that the last flow, started by clicking id, offered; null for none. */
  private static String buy(Launcher launcher, int id) {
    // Cleared first, so a click that starts no flow returns null instead of an earlier flow's
    // product.
    BillingClient.lastFlowParams = null;
    launcher.findViewById(id).performClick();
    return BillingClient.lastFlowParams == null ? null
        : BillingClient.lastFlowParams.productDetailsParamsList.get(0).productDetails.getProductId();
  }

  @Test
  public void showsPricesAndBuysCheckedPlan() throws Exception {
    BillingClient.setTestProducts(Arrays.asList(plan("monthly", "$9.99", 9990000),
        plan("weekly", "$2.99", 2990000), plan("yearly", "$39.99", 39990000)));
    Launcher launcher = openPage();
    assertEquals("$9.99", text(launcher, R.id.a36));
    // The expected per-day figures equal the plan prices divided by 30, 7 and 365. For example,
    // 9.99/30 ≈ 0.33, 2.99/7 ≈ 0.43 and 39.99/365 ≈ 0.11.
    assertEquals("$0.33/day", text(launcher, R.id.a35));
    assertEquals("$0.43/day", text(launcher, R.id.a38));
    assertEquals("$0.11/day", text(launcher, R.id.a3_));
    AppDriver.screenshot(launcher, "subscription");
    // Monthly is checked from the start; checking a plan buys it at once, z8 buys the checked one.
    assertEquals("monthly_subscription", buy(launcher, R.id.z8));
    assertEquals("yearly_subscription", buy(launcher, R.id.x2));
    assertEquals("weekly_subscription", buy(launcher, R.id.x1));
    assertEquals("weekly_subscription", buy(launcher, R.id.z8));
    // Brazil is refused before any flow starts.
    shadowOf(launcher.getSystemService(TelephonyManager.class)).setNetworkCountryIso("br");
    assertNull(buy(launcher, R.id.z8));
    assertEquals(launcher.getString(R.string.pay_fail_br), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutProductsNothingToBuyThenPurchasesPostTheirCodes() throws Exception {
    Launcher launcher = openPage();
    assertEquals(launcher.getString(R.string.gp_connection_fail), ShadowToast.getTextOfLatestToast());
    assertEquals("", text(launcher, R.id.a36));
    assertNull(buy(launcher, R.id.x1));
    assertNull(buy(launcher, R.id.z8));
    EventBus.getDefault().register(this);
    // The test plays the store: a new subscription is acknowledged, an item consumed, a pending or
    // already acknowledged subscription left alone; each done one posts code 4.
    BillingClient.setTestPurchases(Arrays.asList(purchase("weekly_subscription", 0, true)));
    BillingManager.getInstance().purchaseListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
        Arrays.asList(purchase("weekly_subscription", 0, false), purchase("monthly_subscription", 4, false),
            purchase("yearly_subscription", 0, true), purchase("hints_pack1", 0, true)));
    // The acknowledge and consume answers are posted to the main looper, so they only arrive while
    // the looper runs.
    AppDriver.run(1000);
    // Only code-4 posts are compared, so other posts don't break the check. The list must follow
    // the order of the purchases above.
    assertEquals(Arrays.asList("weekly_subscription", "hints_pack1"), posted.stream().filter(e -> e.getCode() == 4)
        .map(e -> ((PurchaseItem) e.getParams()).getPurchase().getSkus().get(0)).collect(Collectors.toList()));
    assertEquals(launcher.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
    // The re-query finds the acknowledged subscription: premium, and the button offers renewal.
    assertEquals(launcher.getString(R.string.renew), text(launcher, R.id.z9));
    // A cancel posts nothing, an owned item code 5.
    posted.clear();
    BillingManager.getInstance().purchaseListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), null);
    BillingManager.getInstance().purchaseListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
    assertEquals(1, posted.size());
    assertEquals(5, posted.get(0).getCode());
    EventBus.getDefault().unregister(this);
  }
}
