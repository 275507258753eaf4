/*
 * Robolectric tests of the launcher's start-up: the splash countdown, the tabs, the first-run
 * policy dialog, the back key, and the remote config and four target lists fetched from a server
 * and saved as .dat files. The tests wait in two ways: AppDriver's calls move the main looper's
 * clock, while await sleeps in real time for work done on other threads. Events collects the
 * request codes of answers posted on the EventBus. Tests clear the RemoteConfig and AllFactory
 * singletons before starting, so these load again from that test's files and server.
 */
package com.calvofen.jesus;

import static org.junit.Assert.*;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import ads.AdConfig;
import app.analytics.AnalyticsManager;
import app.analytics.FlurryTracker;
import app.analytics.PositionEvent;
import app.common.CommonUtils;
import app.config.RemoteConfig;
import app.dialog.AlertDialogView;
import app.dialog.PolicyDialog;
import app.gallery.config.ConfigManager;
import app.theme.ColorSchemeManager;
import app.util.PrefUtils;

import com.calvofen.config.RequestClient;
import com.calvofen.jesus.item.AllFactory;
import com.calvofen.jesus.item.DataResponseEvent;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Start-up from the launcher intent: splash, tabs, policy, back key, remote config and targets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupConfigTest {
  /**
   * Each target is served as name.json and saved locally as name.dat.
   */
  private static final String[] TARGETS = {"catList", "banner", "themesList", "more"};
  private final Context context = RuntimeEnvironment.getApplication();

  /** Request codes of the DataResponseEvents that announce a server answer. */
  public static class Events {
    /**
     * Concurrent and sorted: answers can arrive on other threads, and toString lists codes in
     * ascending order whatever order they came in, so 6, 0, 2, 1 prints as [0, 1, 2, 6].
     */
    public final Set<Integer> codes = new ConcurrentSkipListSet<>();

    @Subscribe
    public void on(DataResponseEvent event) {
      if (event.name != null) {
        codes.add(event.cmd);
      }
    }
  }

  private Launcher start() {
    // The package's launch intent, as the home screen would send it. setup runs create, start and
    // resume.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    return Robolectric.buildActivity(Launcher.class, intent).setup().get();
  }

  /** Waits in real time without moving the main looper's clock. */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Checks up to 600 times, 25 ms apart, about 15 s in all. The final assert fails the test if
    // the condition never held.
    for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
      Thread.sleep(25);
    }
    assertTrue(condition.getAsBoolean());
  }

  private static String served(String name) throws Exception {
    // Reads the expected answer as UTF-8 from stubs/server/files, relative to the working
    // directory, so it can be compared exactly with the saved .dat files.
    return new String(Files.readAllBytes(new File("stubs/server/files", name).toPath()), "UTF-8");
  }

  @Test
  public void splashEndsOnAdLoadThenTabsSwitchPages() throws Exception {
    // GameApp.onCreate: downloader, colour scheme, config targets (trackers: below).
    assertEquals(context, FileDownloadHelper.getAppContext());
    assertTrue(ColorSchemeManager.getInstance().schemes.stream().anyMatch(s -> "#BBFB9C".equals(s.firstColor)));
    assertEquals(context, ConfigManager.getInstance().context);
    AppDriver.startServer();
    // Taken from the looper clock, so the elapsed times below measure looper time.
    long t0 = SystemClock.uptimeMillis();
    Launcher launcher = start();
    assertEquals(View.VISIBLE, launcher.findViewById(R.id.a03).getVisibility());
    assertEquals(View.GONE, launcher.findViewById(R.id.ny).getVisibility());
    AppDriver.run(600);
    ProgressBar bar = launcher.findViewById(R.id.np);
    // Without k:sv:pre the countdown's maximum is 10000, against 2000 in the next test.
    assertEquals(10000, bar.getMax());
    AppDriver.screenshot(launcher, "splash");
    // The stand-in's interstitial loads within a second and ends the 10 s countdown.
    assertTrue(AppDriver.runUntil(() -> launcher.adapter != null, 5000));
    // The adapter exists in under 4000 ms while the bar shows full, so the countdown ended well
    // before its 10000.
    assertTrue(SystemClock.uptimeMillis() - t0 < 4000);
    assertEquals(bar.getMax(), bar.getProgress());
    assertEquals(1, launcher.viewPager.getCurrentItem());
    assertTrue(AnalyticsManager.instance.trackers.stream()
        .anyMatch(t -> t instanceof FlurryTracker && ((FlurryTracker) t).context == context));
    // Each pair is a tab id and the page it selects. x5 comes last, so the pager ends back on page
    // 1.
    int[][] tabs = {{R.id.x6, 2}, {R.id.x7, 3}, {R.id.x8, 0}, {R.id.x5, 1}};
    for (int[] tab : tabs) {
      launcher.findViewById(tab[0]).performClick();
      assertEquals(tab[1], launcher.viewPager.getCurrentItem());
    }
    // A PositionEvent moves both the pager and the checked tab: 0 selects x8 and page 0, and 1
    // returns to page 1.
    EventBus.getDefault().post(new PositionEvent(0));
    assertEquals(R.id.x8, launcher.radioGroup.getCheckedRadioLayoutId());
    assertEquals(0, launcher.viewPager.getCurrentItem());
    EventBus.getDefault().post(new PositionEvent(1));
    assertEquals(1, launcher.viewPager.getCurrentItem());
    AppDriver.screenshot(launcher, "tabs");
  }

  @Test
  public void premiumSplashCountsTwoSeconds() throws Exception {
    PrefUtils.putBoolean(context, "k:sv:pre", true);
    AppDriver.startServer();
    long t0 = SystemClock.uptimeMillis();
    Launcher launcher = start();
    AppDriver.run(600);
    assertEquals(2000, ((ProgressBar) launcher.findViewById(R.id.np)).getMax());
    // No ad loads: message 6 (500), the countdown (2000), then message 18 (500).
    assertTrue(AppDriver.runUntil(() -> launcher.adapter != null, 5000));
    // 500 + 2000 + 500 = 3000 ms is the least time that can pass before the adapter exists.
    assertTrue(SystemClock.uptimeMillis() - t0 >= 3000);
  }

  @Test
  public void leavingDuringSplashStopsItsMessagesAndCountdown() throws Exception {
    AppDriver.startServer();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, intent).setup();
    // The launcher is destroyed 600 ms into the splash, then 11000 ms pass, beyond the 10 s
    // countdown. No adapter was made and no dialog was shown.
    AppDriver.run(600);
    controller.pause().stop().destroy();
    AppDriver.run(11000);
    assertNull(controller.get().adapter);
    assertTrue(ShadowDialog.getShownDialogs().isEmpty());
  }

  @Test
  public void policyOnFirstRunOnlyAndBackKeyWarnsFirst() throws Exception {
    // finish() ends this first launcher, but the policy dialog shown during its launch is still
    // the latest dialog.
    AppDriver.launch().finish();
    Dialog policy = ShadowDialog.getLatestDialog();
    assertTrue(policy instanceof PolicyDialog && policy.isShowing());
    AppDriver.screenshot(policy.getWindow().getDecorView(), "policy");
    // wt opens the policy text in an AlertDialogView and its ok closes it. Then be closes the
    // policy and stores 1 under sp:privacy:show.
    policy.findViewById(R.id.wt).performClick();
    AppDriver.run(100);
    Dialog text = ShadowDialog.getLatestDialog();
    assertTrue(text instanceof AlertDialogView && text.isShowing());
    AppDriver.screenshot(text.getWindow().getDecorView(), "policy_text");
    text.findViewById(R.id.dlg_ok).performClick();
    policy.findViewById(R.id.be).performClick();
    assertFalse(policy.isShowing());
    assertEquals(1, PrefUtils.getInt(context, "sp:privacy:show", 0));
    int shown = ShadowDialog.getShownDialogs().size();
    // A second launch shows no new dialog, so the policy appears only once.
    Launcher launcher = AppDriver.launch();
    assertEquals(shown, ShadowDialog.getShownDialogs().size());
    // Back: the first press warns; one more than 3 s later warns again. (Within 3 s it exits.)
    launcher.onBackPressed();
    assertEquals(context.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
    // Moving the last press 3001 ms into the past makes the next press count as more than 3 s
    // later, so it warns again. reset clears the old toast, so the check sees only the new one.
    launcher.lastBackPressTime -= 3001;
    ShadowToast.reset();
    launcher.onBackPressed();
    assertEquals(context.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
    // The second press starts a new 3 s window, and the launcher stays open.
    assertTrue(System.currentTimeMillis() - launcher.lastBackPressTime < 3000);
    assertFalse(launcher.isFinishing());
  }

  @Test
  public void configAndTargetsComeFromServer() throws Exception {
    Events events = new Events();
    // Registered before start so no answer is missed, and unregistered once four codes are in.
    EventBus.getDefault().register(events);
    // Cleared so that getInstance builds the config again on this start.
    RemoteConfig.instance = null;
    AppDriver.startServer();
    Launcher launcher = start();
    AppDriver.run(550);
    // No config.dat yet: the bundled config is in force until the server's arrives.
    await(() -> "interstitial_default".equals(RemoteConfig.getInstance().interstitial));
    AppDriver.runUntil(() -> launcher.adapter != null, 5000);
    // Once the server's config arrives, the interstitial id becomes interstitial_main and
    // config.dat holds the answer exactly as served.
    assertTrue(AppDriver.runUntil(() -> "interstitial_main".equals(AdConfig.interstitialAdId), 3000));
    assertEquals(served("config.json"), CommonUtils.readFile(context, "config.dat"));
    assertEquals("reward_main", RemoteConfig.getInstance().reward);
    assertTrue(AppDriver.runUntil(() -> events.codes.size() == 4, 10000));
    assertEquals("[0, 1, 2, 6]", events.codes.toString());
    EventBus.getDefault().unregister(events);
    for (String target : TARGETS) {
      assertEquals(served(target + ".json"), CommonUtils.readFile(context, target + ".dat"));
    }
    // The next start loads the saved files.
    AllFactory.instance = null;
    start();
    assertEquals(3, AllFactory.create().datas.size());
    assertFalse(AllFactory.create().fromAsset);
  }

  @Test
  public void badAnswersKeepConfigAndFailedTargetsAreRequeued() throws Exception {
    // A fresh folder for its own server: config.json and catList.json hold text that isn't valid
    // JSON, and the other three targets are absent.
    File root = Files.createTempDirectory("served").toFile();
    Files.write(new File(root, "config.json").toPath(), "oops".getBytes());
    Files.write(new File(root, "catList.json").toPath(), "{bad".getBytes());
    // start's result is used as the port in the base URL.
    RequestClient.setBaseUrl("http://127.0.0.1:" + new StubServer().start(0, root));
    // A saved config.dat with its own interstitial id is in force before the server answers.
    CommonUtils.saveFile(context, "config.dat", "{\"interstitial\":\"saved_i\"}");
    RemoteConfig.instance = null;
    AllFactory.instance = null;
    start();
    // No saved target files: each factory reads its asset.
    assertEquals(2, AllFactory.create().datas.size());
    assertTrue(AllFactory.create().fromAsset);
    AppDriver.run(550);
    await(() -> "saved_i".equals(AdConfig.interstitialAdId));
    // Bad and missing targets are queued again and fetched in a later round.
    ConfigManager manager = ConfigManager.getInstance();
    // All four targets are pending: catList failed to parse and the other three were absent.
    assertTrue(AppDriver.runUntil(() -> manager.pending.size() == 4, 8000));
    // The bad config answer, which came first, is stored in config.dat (as written) but the
    // config in force stays.
    assertEquals("oops", CommonUtils.readFile(context, "config.dat"));
    assertEquals("saved_i", RemoteConfig.getInstance().interstitial);
    assertEquals("saved_i", AdConfig.interstitialAdId);
    // The first round saved no target. Writing the correct answers into the served folder lets the
    // next round succeed.
    for (String target : TARGETS) {
      assertNull(CommonUtils.readFile(context, target + ".dat"));
      Files.write(new File(root, target + ".json").toPath(), served(target + ".json").getBytes("UTF-8"));
    }
    // The next round comes 5 s (real time) after the first.
    await(() -> manager.pending.isEmpty() && CommonUtils.readFile(context, "more.dat") != null);
    AppDriver.run(500);
    for (String target : TARGETS) {
      assertEquals(served(target + ".json"), CommonUtils.readFile(context, target + ".dat"));
    }
    // With all targets saved, the factory now reports 3 items.
    assertEquals(3, AllFactory.create().datas.size());
  }
}
