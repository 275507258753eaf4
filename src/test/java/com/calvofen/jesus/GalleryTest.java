/*
 * Robolectric tests of the gallery tab, which runs against the local server started by AppDriver.
 * listFrom swaps ApiClient's static list service to a chosen base URL, and the tests then check
 * how many gallery pages the pager has, the indicator title colours, the item ids of each grid
 * page, the PlayArea intent from a cell, the hide-completed preference and the purchase banner.
 * Static state that outlives a test is put back in finally blocks: the list service is pointed
 * back at the local server, and BillingClient's test purchases are cleared.
 */
package com.calvofen.jesus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.GalleryFragment;
import app.gallery.GalleryListFragment;
import app.gallery.config.ApiClient;
import app.gallery.config.GalleryService;
import app.util.AppUtils;
import app.util.PrefUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.calvofen.config.RequestClient;
import com.calvofen.jesus.item.CommonData;
import com.calvofen.jesus.item.PurchaseEntity;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The gallery page: galleries from the asset then the server, grids, hide completed, banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

  private static GalleryFragment gallery(Launcher launcher) {
    // Position 1 of the launcher's fragment list is the gallery page.
    return (GalleryFragment) launcher.adapter.fragments.get(1);
  }

  /**
   * ApiClient builds its service once, from the base URL of that moment (another test may have
   * moved it): point the gallery list request at base.
   */
  private static void listFrom(String base) {
    // Retrofit's newBuilder keeps the existing client and converters and changes only the base
    // URL; Retrofit requires that URL to end in '/', which is why callers append one.
    ApiClient.service = ApiClient.retrofit.newBuilder().baseUrl(base).build().create(GalleryService.class);
  }

  /** Launches and waits until the server's three galleries have replaced the bundled two. */
  private static GalleryFragment launchGallery() throws Exception {
    AppDriver.startServer();
    listFrom(RequestClient.baseUrl + "/");
    Launcher launcher = AppDriver.launch();
    GalleryFragment gallery = gallery(launcher);
    // Three pages means the server's answer has replaced the two bundled galleries; the test fails
    // if this takes longer than 10000 ms.
    assertTrue(AppDriver.runUntil(() -> gallery.viewPager.getAdapter().getCount() == 3, 10000));
    return gallery;
  }

  /** The title view of the gallery named name in the indicator nx. */
  private static TextView title(GalleryFragment gallery, String name) {
    ArrayList<View> found = new ArrayList<>();
    // Asserting exactly one match makes the test fail when the title is missing or its text turns
    // up in more than one view.
    gallery.indicator.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
    assertEquals(name, 1, found.size());
    return (TextView) found.get(0);
  }

  private static List<String> itemIds(GalleryFragment gallery, int page) {
    List<String> ids = new ArrayList<>();
    for (CommonData data : ((GalleryListFragment) gallery.fragments.get(page)).adapter.datas) {
      ids.add(data.getItemId());
    }
    return ids;
  }

  @Test
  public void serverGalleriesReplaceBundledOnesAndTitlesFollowThePager() throws Exception {
    GalleryFragment gallery = launchGallery();
    // e1 colours the title of the current page and e0 colours the titles of all other pages.
    int selected = gallery.getResources().getColor(R.color.e1);
    int other = gallery.getResources().getColor(R.color.e0);
    // At start Patterns is page 0 and is selected, while Popular (page 2) is not.
    assertEquals(selected, title(gallery, "Patterns").getCurrentTextColor());
    assertEquals(other, title(gallery, "Popular").getCurrentTextColor());

    gallery.viewPager.setCurrentItem(2);
    AppDriver.run(500);
    assertEquals(selected, title(gallery, "Popular").getCurrentTextColor());
    assertEquals(other, title(gallery, "Patterns").getCurrentTextColor());
    // Page 2 keeps the server's item order, not sorted ids.
    assertEquals(List.of("p6", "p2", "p4"), itemIds(gallery, 2));

    // the click listener sits on the title view around the inflated layout bz
    ((View) title(gallery, "Shapes").getParent().getParent()).performClick();
    AppDriver.run(500);
    // Clicking the Shapes title moves the pager to its page, index 1, and recolours that title.
    assertEquals(1, gallery.viewPager.getCurrentItem());
    assertEquals(selected, title(gallery, "Shapes").getCurrentTextColor());
    AppDriver.screenshot(gallery.getActivity(), "gallery_shapes");
  }

  @Test
  public void gridShowsServerThumbnailsAndTapOpensPlayArea() throws Exception {
    GalleryFragment gallery = launchGallery();
    GalleryListFragment page = (GalleryListFragment) gallery.fragments.get(0);
    // Each gallery page lays out its grid in two columns.
    assertEquals(2, ((GridLayoutManager) page.recyclerView.getLayoutManager()).getSpanCount());
    // Waits for three cells and for the last cell's image to be loaded, so all thumbnails have
    // arrived from the server.
    assertTrue(AppDriver.runUntil(() -> page.recyclerView.getChildCount() == 3
        && ((ImageView) page.recyclerView.getChildAt(2).findViewById(R.id.cell_image)).getDrawable() != null, 10000));
    for (int i = 0; i < 3; i++) {
      ImageView image = page.recyclerView.getChildAt(i).findViewById(R.id.cell_image);
      // Each thumbnail is a decoded bitmap with a positive width, not a placeholder.
      assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
    }
    AppDriver.screenshot(gallery.getActivity(), "gallery");

    // The second cell is p2; its click asks for PlayArea with the id in the "itemId" extra.
    page.recyclerView.getChildAt(1).performClick();
    Intent intent = shadowOf(gallery.getActivity()).getNextStartedActivity();
    assertEquals(PlayArea.class.getName(), intent.getComponent().getClassName());
    assertEquals("p2", intent.getStringExtra("itemId"));
  }

  @Test
  public void unreachableServerKeepsBundledGalleries() throws Exception {
    AppDriver.startServer();
    int closedPort;
    // Binding port 0 gets a free port from the system, and closing the socket leaves nothing
    // listening there, so requests to it are refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    listFrom("http://127.0.0.1:" + closedPort + "/");
    try {
      GalleryFragment gallery = gallery(AppDriver.launch());
      AppDriver.run(2000);
      // After 2000 ms the pager still has only the two bundled galleries.
      assertEquals(2, gallery.viewPager.getAdapter().getCount());
      title(gallery, "Patterns");
      title(gallery, "Shapes");
      // Page 1 of the bundled data holds p4, p5 and p6 in that order.
      assertEquals(List.of("p4", "p5", "p6"), itemIds(gallery, 1));
      // A stalled server ends the request after 20 seconds.
      assertEquals(List.of(20000, 20000, 20000), List.of(ApiClient.client.connectTimeoutMillis(),
          ApiClient.client.readTimeoutMillis(), ApiClient.client.writeTimeoutMillis()));
      AppDriver.screenshot(gallery.getActivity(), "gallery_bundled");
    } finally {
      // Points the service back at the local server so later tests in the same JVM don't inherit
      // the closed port.
      listFrom(RequestClient.baseUrl + "/");
    }
  }

  @Test
  public void hideColoredLeavesOutCompletedPictures() throws Exception {
    // Set before launch, so the first fill of the grids already applies it.
    PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "p_hide_colored_open", true);
    // Stored states: p1 completed at 100 and p2 in progress at 20.
    ObjectBoxUtils.updatePaintingItem("completed", "p1", "1,2", "", "", 100);
    ObjectBoxUtils.updatePaintingItem("progress", "p2", "1", "", "", 20);
    GalleryFragment gallery = launchGallery();
    // Only the completed p1 is left out of page 0; the in-progress p2 stays, and page 1 is
    // unchanged.
    assertEquals(List.of("p2", "p3"), itemIds(gallery, 0));
    assertEquals(List.of("p4", "p5", "p6"), itemIds(gallery, 1));
    AppDriver.run(1000);
    AppDriver.screenshot(gallery.getActivity(), "gallery_hide_completed");
  }

  @Test
  public void purchaseBannerOpensSubscriptionPage() throws Exception {
    Launcher launcher = AppDriver.launch();
    // eh is the purchase banner; after the click the launcher's pager is on page 0.
    launcher.findViewById(R.id.eh).performClick();
    AppDriver.run(500);
    assertEquals(0, launcher.viewPager.getCurrentItem());
    AppDriver.screenshot(launcher, "gallery_banner_vip");
  }

  @Test
  public void purchaseResponseHidesBannerOnlyForPremium() throws Exception {
    // One acknowledged weekly_subscription purchase in state 0 is what the next purchase query
    // returns.
    BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
        "{\"productId\":\"weekly_subscription\",\"purchaseState\":0,\"acknowledged\":true}", "")));
    try {
      // the start posts a PurchaseEntity: the query finds the subscription
      Launcher launcher = AppDriver.launch();
      View banner = launcher.findViewById(R.id.eh);
      // The banner goes away within 5000 ms once the query finds the subscription, and isPremium
      // then reports true.
      assertTrue(AppDriver.runUntil(() -> banner.getVisibility() == View.GONE, 5000));
      assertTrue(AppUtils.isPremium(launcher));
      AppDriver.screenshot(launcher, "gallery_premium");

      // the subscription has ended: the next answer holds no purchase
      BillingClient.setTestPurchases(null);
      // Posting a PurchaseEntity triggers another query; with no purchases left, the banner shows
      // again and isPremium turns false.
      EventBus.getDefault().post(new PurchaseEntity(0));
      assertTrue(AppDriver.runUntil(() -> banner.getVisibility() == View.VISIBLE, 5000));
      assertFalse(AppUtils.isPremium(launcher));
    } finally {
      // The test purchases are static, so they are cleared even on failure to keep them out of
      // other tests.
      BillingClient.setTestPurchases(null);
    }
  }
}
