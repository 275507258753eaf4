package com.calvofen.jesus;

import static com.calvofen.jesus.SubscriptionTest.purchase;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adult.coloring.paint.by.number.oil.painting.R;

import android.coloring.tm.monetize.MediationCaller;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.*;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.lang.reflect.Field;
import java.util.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import ads.AdConfig;
import app.dialog.*;
import app.monetize.*;
import app.util.AppUtils;

/** StoreDialog opened from the painting screen, and AdManager's rules on the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

  /** What a fresh start of the app has; earlier tests' screens would stay on the old EventBus. */
  @Before
  public void reset() throws Exception {
    resetState();
  }

  static void resetState() throws Exception {
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
    ProductCatalog.instance = null;
    BillingManager.instance = null;
    BillingClient.setTestProducts(null);
    BillingClient.setTestSkuDetails(null);
    BillingClient.setTestPurchases(null);
    AdManager.lastAdShownTime = 0;
    AdManager.rewardRetryCount = 0;
  }

  /** Launcher, a gallery cell, PlayArea; with no hints or buckets left the hint opens the store. */
  private static StoreDialog openStore() throws Exception {
    Launcher launcher = AppDriver.launch();
    ViewGroup grid = launcher.findViewById(R.id.x_);
    assertTrue(AppDriver.runUntil(() -> grid.getChildCount() > 0 && BillingManager.getInstance().billingClient != null
        && AdManager.isRewardReady(AdConfig.rewardAdId), 15000));
    grid.getChildAt(0).performClick();
    PlayArea playArea = Robolectric.buildActivity(PlayArea.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    assertTrue(AppDriver.runUntil(() -> playArea.dataLoaded, 20000));
    ObjectBoxUtils.updateHint(-100);
    ObjectBoxUtils.updateBucket(-100);
    playArea.findViewById(R.id.pa_hint).performClick();
    AppDriver.run(500);
    StoreDialog store = (StoreDialog) ShadowDialog.getLatestDialog();
    assertTrue(shows(store, "0", "0"));
    return store;
  }

  /** Touches a count (ScaleTouchListener acts on release); returns the reward offer it opens. */
  private static RewardPromptDialog offer(View count) {
    count.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    count.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
    AppDriver.run(200);
    return (RewardPromptDialog) ShadowDialog.getLatestDialog();
  }

  private static boolean shows(StoreDialog store, String hints, String buckets) {
    return store.hintText.getText().toString().equals(hints) && store.bucketText.getText().toString().equals(buckets);
  }

  @Test
  public void watchedVideosGrantHintsAndBucket() throws Exception {
    StoreDialog store = openStore();
    offer(store.hintText).findViewById(R.id.dlg_ok).performClick();
    // The video just shown is reloaded later: an offer taken now finds none and stays open.
    RewardPromptDialog bucketOffer = offer(store.bucketText);
    bucketOffer.findViewById(R.id.dlg_ok).performClick();
    assertEquals(store.getContext().getString(R.string.video_loading), ShadowToast.getTextOfLatestToast());
    assertTrue(bucketOffer.isShowing());
    // As written, a hint video grants 2 (HintRewardCallback) and a bucket video 1.
    assertTrue(AppDriver.runUntil(() -> shows(store, "2", "0") && AdManager.isRewardReady(AdConfig.rewardAdId), 5000));
    bucketOffer.findViewById(R.id.dlg_ok).performClick();
    assertTrue(AppDriver.runUntil(() -> shows(store, "2", "1"), 5000));
    AppDriver.screenshot(store.getWindow().getDecorView(), "store_rewarded");
  }

  @Test
  public void packsBoughtAddAsWritten() throws Exception {
    List<SkuDetails> skus = new ArrayList<>();
    for (String sku : new String[] {"vip", "starters_pack", "items_small_pack", "items_large_pack"}) {
      skus.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"price\":\"$" + sku.length() + ".99\"}"));
    }
    BillingClient.setTestSkuDetails(skus);
    StoreDialog store = openStore();
    assertEquals("$16.99", store.smallPackText.getText().toString());
    AppDriver.screenshot(store.getWindow().getDecorView(), "store_packs");
    // The stand-in's flow buys nothing; then the test plays the store reporting three packs bought.
    store.smallPackText.performClick();
    assertEquals("items_small_pack", BillingClient.lastFlowParams.skuDetails.getSku());
    BillingManager.getInstance().purchaseListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(
        purchase("items_small_pack", 0, true), purchase("items_large_pack", 0, true), purchase("starters_pack", 0, true)));
    AppDriver.run(500);
    assertTrue(shows(store, "230", "80"));
    assertEquals(View.GONE, store.findViewById(R.id.a0o).getVisibility());
    // vip already owned restores premium and closes the store.
    BillingClient.setTestPurchases(Arrays.asList(purchase("vip", 0, true)));
    store.subscribeVipText.performClick();
    assertEquals("vip", BillingClient.lastFlowParams.skuDetails.getSku());
    BillingManager.getInstance().purchaseListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
    AppDriver.run(1000);
    assertFalse(store.isShowing());
    assertTrue(AppUtils.isPremium(store.activity));
  }

  @Test
  public void adManagerThrottlesRetriesAndSkipsPremium() throws Exception {
    Launcher launcher = AppDriver.launch();
    List<String> events = new ArrayList<>();
    MediationCaller record = new MediationCaller() {
      public void onAdLoaded(String placement) { events.add("loaded"); }
      public void onAdImpression(String placement) { events.add("impression"); }
      public void onAdClosed(String placement, int result) { events.add("closed " + result); }
    };
    AdManager.loadInterstitial(launcher, "t_int", true, record);
    AppDriver.run(300);
    assertTrue(AdManager.canShowInterstitial("t_int", launcher));
    AdManager.showInterstitial(launcher, "t_int", record);
    AppDriver.run(2000);
    // Shown (to the load's and the show's callbacks), then reloaded on close; throttled for 10 s.
    assertEquals(Arrays.asList("loaded", "impression", "closed 1", "closed 1", "loaded"), events);
    assertFalse(AdManager.canShowInterstitial("t_int", launcher));
    AdManager.lastAdShownTime -= 10000; // the throttle reads the wall clock
    assertTrue(AdManager.canShowInterstitial("t_int", launcher));

    // A failed reward load retries while at most 10 retries were made; a load resets the count.
    new RewardRetryListener(true, launcher, 0, "t_rew").onAdError(-1, "no fill");
    assertEquals(1, AdManager.rewardRetryCount);
    AppDriver.run(300);
    assertTrue(AdManager.isRewardReady("t_rew"));
    assertEquals(0, AdManager.rewardRetryCount);
    AdManager.rewardRetryCount = 11;
    new RewardRetryListener(true, launcher, 0, "t_rew2").onAdError(-1, "no fill");
    AppDriver.run(300);
    assertFalse(AdManager.isRewardReady("t_rew2"));

    // Ad-free users load nothing and see no interstitial.
    AppUtils.savePremium(launcher);
    assertFalse(AdManager.canShowInterstitial("t_int", launcher));
    AdManager.loadReward(launcher, "t_rew3");
    AppDriver.run(300);
    assertFalse(AdManager.isRewardReady("t_rew3"));
  }
}
