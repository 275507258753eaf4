/*
 * Robolectric tests of what the app does when a push message arrives and when the user comes back
 * to it. The helper push feeds a key/value map to NotificationHelper, waits for notification 888
 * and returns it. render inflates that notification's remote views so the assertions can read
 * them, and logged fetches the "p1" parameter of the last analytics event with a given name. setUp
 * clears statics that can still hold values from an earlier test, then puts the app in the
 * background.
 */
package com.calvofen.jesus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdConfig;
import app.monetize.AdManager;
import app.notification.NotificationHelper;
import app.paint.main.dialog.TimedDialog;
import app.util.BadgeHelper;
import app.util.PrefUtils;

import com.calvofen.config.RequestClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Push notifications (the test plays the push service) and the app-switch dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationTest {
  /**
   * The Robolectric application, used by every test here as the context for prefs, system services
   * and the helper under test.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Its shadow is read for notification 888 and switched off for the disabled case. cancelAll on
   * it removes a posted notification between pushes.
   */
  private final NotificationManager manager = context.getSystemService(NotificationManager.class);

  @Before
  public void setUp() throws Exception {
    // The image pushes fetch from URLs built by RequestClient, so the server is started before any
    // test runs.
    AppDriver.startServer();
    AppDriver.run(500); // GameApp's tracker thread
    BadgeHelper.instance = null; // kept from an earlier test's app
    // Cleared so that logged() and contains() see only this test's events. The two lists are read
    // by the same index, so both must be cleared together.
    FirebaseAnalytics.loggedEvents.clear();
    FirebaseAnalytics.loggedParams.clear();
    // In the background: no process of the app at foreground importance.
    shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
  }

  /**
   * Builds the message from alternating keys and values, so ("t", "hi") gives {t=hi}. An odd
   * number of arguments makes pairs[i + 1] run past the end of the array.
   */
  private Notification push(String... pairs) {
    Map<String, String> data = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      data.put(pairs[i], pairs[i + 1]);
    }
    NotificationHelper.INSTANCE.onMessageReceived(context, data);
    // When nothing is posted within 5000 ms, as in the foreground and disabled cases, this returns
    // null once the wait is over.
    AppDriver.runUntil(() -> shadowOf(manager).getNotification(888) != null, 5000);
    return shadowOf(manager).getNotification(888);
  }

  /**
   * Uses the last match, so with events ["notify_open", "x", "notify_open"] it reads the params at
   * index 2. An event that was never logged gives -1 and therefore null.
   */
  private static String logged(String event) {
    int index = FirebaseAnalytics.loggedEvents.lastIndexOf(event);
    return index < 0 ? null : FirebaseAnalytics.loggedParams.get(index).getString("p1");
  }

  /**
   * Inflates contentView into a throwaway FrameLayout and lays it out at exactly 720 px wide with
   * free height. Its children then have sizes and text colours that can be read and screenshotted.
   */
  private View render(Notification notification) {
    View view = notification.contentView.apply(context, new FrameLayout(context));
    view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
    view.layout(0, 0, 720, view.getMeasuredHeight());
    return view;
  }

  @Test
  public void backgroundPushPostsNotificationThatOpensLauncher() throws Exception {
    // The HTML in "t" is shown as styled text, so the view's plain string loses the tags, while
    // the notify_open event below logs the raw value.
    Notification notification = push("t", "Time to <b>paint</b>");
    assertEquals(R.layout.a5, notification.contentView.getLayoutId());
    assertEquals("paint_notify", notification.getChannelId());
    View view = render(notification);
    assertEquals("Time to paint", ((TextView) view.findViewById(R.id.v6)).getText().toString());
    AppDriver.screenshot(view, "notification");
    assertEquals(2, PrefUtils.getInt(context, "p_badge_count", 0));
    // The saved intent is what the notification's PendingIntent would fire. Starting Launcher with
    // it and letting 600 ms pass plays the user's tap.
    Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals("src_notify", intent.getStringExtra("src"));
    Robolectric.buildActivity(Launcher.class, intent).setup();
    AppDriver.run(600);
    assertEquals("Time to <b>paint</b>", logged("notify_open"));
  }

  @Test
  public void imageFromServerAndColourSetAndFailedImageStillPosts() throws Exception {
    // "c" is a hex colour without '#': ff0000 gives Color.RED (0xFFFF0000) as the text colour. The
    // icon from the server comes back as a 48 px wide bitmap.
    Notification notification = push("time", "20", "u", RequestClient.buildIconUrl("Jigsaw"), "c", "ff0000");
    View view = render(notification);
    assertEquals(Color.RED, ((TextView) view.findViewById(R.id.v6)).getCurrentTextColor());
    ImageView image = view.findViewById(R.id.v5);
    assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    assertEquals("", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("dot"));
    // push waits until notification 888 exists, so without this cancel the previous notification
    // would satisfy the wait at once and be returned again.
    manager.cancelAll();
    // A malformed colour keeps the spec's text colour.
    notification = push("time", "20", "u", RequestClient.buildIconUrl("Jigsaw"), "c", "red!");
    assertEquals(Color.parseColor("#333333"),
        ((TextView) render(notification).findViewById(R.id.v6)).getCurrentTextColor());
    manager.cancelAll();
    // With an icon name the server doesn't serve, the image fails yet the notification still
    // posts. Its intent then carries "night" in "dot" instead of the empty string seen when the
    // image loaded.
    notification = push("time", "20", "u", RequestClient.buildIconUrl("missing"));
    assertEquals("night", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("dot"));
  }

  @Test
  public void foregroundLogsHourAndDisabledNotificationsLogDisable() {
    // A process entry with this package's name at foreground importance makes the app count as in
    // front. The push then posts nothing, and notify_app_foreground logs a value made only of
    // digits.
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    info.processName = context.getPackageName();
    info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    assertNull(push("t", "hi"));
    assertTrue(logged("notify_app_foreground").matches("\\d+"));
    // Back in the background, turning notifications off still posts nothing, but notify_disable is
    // logged.
    shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
    shadowOf(manager).setNotificationsEnabled(false);
    assertNull(push("t", "hi"));
    assertTrue(FirebaseAnalytics.loggedEvents.contains("notify_disable"));
  }

  @Test
  public void comingBackWithSwitchOnShowsTimedDialogThenInterstitial() throws Exception {
    AppSwitchManager.INSTANCE.application = null; // registered by an earlier test's app
    // The switch starts off, so the first return can be checked to show no dialog.
    AdRunEnvironment.setAdSwitchEnable(false);
    // Zeroed so that the later check for a positive value proves an interstitial was shown during
    // this test.
    AdManager.lastAdShownTime = 0;
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, intent).setup();
    // Message 10004 registers the manager; message 4 preloads the interstitial.
    assertTrue(AppDriver.runUntil(() -> AppSwitchManager.INSTANCE.application == context
        && AdManager.isInterstitialReady(AdConfig.interstitialAdId), 15000));
    int shown = ShadowDialog.getShownDialogs().size();
    // With the switch still off, a full pause, stop, restart and resume cycle adds no dialog.
    controller.pause().stop().restart().resume();
    assertEquals(shown, ShadowDialog.getShownDialogs().size());
    // The home key closes the system dialogs: the switch turns on.
    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    // The 50 ms let the broadcast reach its receiver before the switch is read.
    AppDriver.run(50);
    assertTrue(AdRunEnvironment.adSwitchEnable());
    // With the switch on, the same return cycle now shows a TimedDialog.
    controller.pause().stop().restart().resume();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof TimedDialog && dialog.isShowing());
    // After 1900 ms the dialog is still up. After 2000 ms more (3900 in all) it has closed, the
    // switch is off again and lastAdShownTime has been set.
    AppDriver.run(1900);
    AppDriver.screenshot(dialog.getWindow().getDecorView(), "app_switch");
    assertTrue(dialog.isShowing());
    AppDriver.run(2000);
    assertFalse(dialog.isShowing());
    assertFalse(AdRunEnvironment.adSwitchEnable());
    assertTrue(AdManager.lastAdShownTime > 0); // the interstitial was shown and closed
    // With k:sv:pre true, turning the switch back on and returning shows no dialog.
    PrefUtils.putBoolean(context, "k:sv:pre", true);
    AdRunEnvironment.setAdSwitchEnable(true);
    shown = ShadowDialog.getShownDialogs().size();
    controller.pause().stop().restart().resume();
    assertEquals(shown, ShadowDialog.getShownDialogs().size());
  }
}
