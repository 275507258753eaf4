/*
 * Robolectric tests that launch the app through AppDriver, open the more-apps tab and several
 * library dialogs, and then tap their views. They check the shown text, whether each dialog is
 * still showing, the callbacks each dialog reached and the activities the launcher was asked to
 * start. Callback results collect in the calls list, in order, so one assertion can check a whole
 * sequence.
 */
package com.calvofen.jesus;

import static com.calvofen.jesus.SettingsTest.tap;
import static org.junit.Assert.*;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.callback.ActionListener;
import app.dialog.*;
import app.gallery.MoreAppsFragment;

import com.calvofen.jesus.item.MoreData;
import com.calvofen.jesus.item.MoreDataFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The library dialogs (short examples) and the more-apps page with its ItemDialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
  /**
   * Callback names in the order they ran; JUnit makes a new test instance per test method, so each
   * test starts with an empty list.
   */
  private final List<String> calls = new ArrayList<>();

  /**
   * Appends "ok" or "cancel"; given to the TextDialogs so the final assertion shows which of their
   * buttons reached which callback.
   */
  private final ActionListener record = new ActionListener() {
    @Override
    public void onConfirm() {
      calls.add("ok");
    }

    @Override
    public void onCancel() {
      calls.add("cancel");
    }
  };

  /** Opens the More tab once the server's list is in. */
  private MoreAppsFragment openMore(Launcher launcher) {
    // Waits up to 10000 ms for the factory to hold the server's four entries before opening the
    // tab; the result of runUntil is not checked here.
    AppDriver.runUntil(() -> MoreDataFactory.create().getDatas().size() == 4, 10000);
    launcher.findViewById(R.id.x7).performClick();
    AppDriver.run(500);
    // Position 3 of the launcher's fragment list is the more-apps page.
    return (MoreAppsFragment) launcher.adapter.fragments.get(3);
  }

  private static List<String> names(MoreAppsFragment more) {
    // Names in adapter order, which is the order the grid shows them.
    return more.moreAdapter.items.stream().map(MoreData::getName).collect(Collectors.toList());
  }

  @Test
  public void moreAppsGridOpensItemDialogWhoseButtonOpensStore() throws Exception {
    Launcher launcher = AppDriver.launch();
    MoreAppsFragment more = openMore(launcher);
    // Server list: Jigsaw (0), this app (1), Mandala (1), Pixels (2).
    assertEquals(List.of("Mandala", "Pixels", "Jigsaw"), names(more));
    assertEquals(4, ((GridLayoutManager) more.recyclerView.getLayoutManager()).getSpanCount());
    AppDriver.run(1000);
    AppDriver.screenshot(launcher, "more_apps");

    // The first cell is Mandala; its click shows an ItemDialog, picked up as the latest dialog.
    more.recyclerView.getChildAt(0).performClick();
    ItemDialog item = (ItemDialog) ShadowDialog.getLatestDialog();
    AppDriver.run(300);
    assertEquals("Mandala", ((TextView) item.findViewById(R.id.ug)).getText().toString());
    AppDriver.screenshot(item.getWindow().getDecorView(), "item_dialog");
    // Tapping the container asks the launcher to open the store's market URI for that package, and
    // the dialog has closed after the following 200 ms.
    tap(item.container);
    Intent store = Shadows.shadowOf(launcher).getNextStartedActivity();
    assertEquals("market://details?id=com.example.paint.mandala", store.getDataString());
    AppDriver.run(200);
    assertFalse(item.isShowing());

    // Second cell, Pixels: a click on its image closes the dialog without starting any activity.
    more.recyclerView.getChildAt(1).performClick();
    item = (ItemDialog) ShadowDialog.getLatestDialog();
    item.imageView.performClick();
    assertFalse(item.isShowing());
    assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
  }

  @Test
  public void installedAppsLeftOutExceptTag2() throws Exception {
    // The server runs and both packages are registered as installed before launch, so the list is
    // filtered against them.
    AppDriver.startServer();
    for (String name : new String[]{"com.example.paint.jigsaw", "com.example.paint.pixels"}) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
    MoreAppsFragment more = openMore(AppDriver.launch());
    // Installed Jigsaw is left out, while installed Pixels, marked 2 on the server, stays.
    assertEquals(List.of("Mandala", "Pixels"), names(more));
  }

  @Test
  public void messageTextAndBannerDialogsReachTheirCallbacks() throws Exception {
    Launcher launcher = AppDriver.launch();
    // The given text lands in R.id.message, and tapping okButton closes the dialog.
    MessageDialog message = new MessageDialog(launcher, "Hello");
    message.callback = () -> calls.add("message");
    message.show();
    assertEquals("Hello", ((TextView) message.findViewById(R.id.message)).getText().toString());
    tap(message.okButton);
    assertFalse(message.isShowing());
    // With a null message the dialog still opens, and a click on gl closes it; the final assertion
    // shows exactly one "message" entry, so only one of these two closes ran its callback.
    message = new MessageDialog(launcher, null);
    message.callback = () -> calls.add("message");
    message.show();
    message.findViewById(R.id.gl).performClick();
    assertFalse(message.isShowing());

    TextDialog text = new TextDialog(launcher, "");
    text.show();
    text.callback = record;
    tap(text.okText);
    AppDriver.run(200);
    assertFalse(text.isShowing());
    text = new TextDialog(launcher, "");
    text.show();
    text.callback = record;
    tap(text.cancelText);
    // The first TextDialog's okText ran onConfirm and the second one's cancelText ran onCancel.
    assertEquals(List.of("message", "ok", "cancel"), calls);

    // The third argument holds two URLs joined by '|'; the card click below opens the first one.
    BannerDialog banner = new BannerDialog(launcher, "p1", "https://example.com/app|https://example.com/track");
    banner.show();
    AppDriver.run(300);
    assertEquals(launcher.getString(R.string.coloring_now), ((TextView) banner.findViewById(R.id.fg)).getText().toString());
    AppDriver.screenshot(banner.getWindow().getDecorView(), "banner_dialog");
    banner.cardView.performClick();
    assertEquals("https://example.com/app", Shadows.shadowOf(launcher).getNextStartedActivity().getDataString());
    // After 2100 ms the banner has dismissed itself with no further input.
    AppDriver.run(2100);
    assertFalse(banner.isShowing());
    // With an empty link string the dialog still shows, and hx closes it.
    banner = new BannerDialog(launcher, "p1", "");
    banner.show();
    banner.findViewById(R.id.hx).performClick();
    assertFalse(banner.isShowing());
  }
}
