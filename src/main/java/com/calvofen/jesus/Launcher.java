/*
 * Launch activity: shows a splash with a countdown, then swaps in a tabbed pager, driving every
 * step through delayed messages to its own handler. onCreate posts message 6 after 500 ms, which
 * sets up ads, starts the countdown and begins config loading. When message 7 arrives, either an
 * interstitial is shown and a start task posted, or fetchConfig runs. fetchConfig posts 18 (build
 * tabs, 500 ms), 17 (startup thread, 3000 ms), 4 (ad preload for non-premium users, 5000 ms) and
 * 10004 (billing, 2000 ms). EventBus events then switch tabs, and onDestroy unregisters and
 * cancels the pending work.
 */
package com.calvofen.jesus;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.coloring.tm.monetize.APIMediation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.AdConfig;
import app.config.RemoteConfig;
import app.config.AppConfig;
import app.painting.BillingSetupTask;
import app.painting.ConfigLoadTask;
import app.painting.LauncherAdCallback;
import app.painting.LauncherCountdownTimer;
import app.painting.LauncherStartTask;
import app.painting.main.StartupTask;
import app.painting.TabSelectListener;
import app.painting.main.adapter.MainPagerAdapter;
import app.monetize.AdManager;
import app.gallery.config.ConfigManager;
import app.dialog.PolicyDialog;
import app.analytics.PositionEvent;
import app.gallery.LazyFragment;
import app.config.ConfigResponseHandler;
import app.painting.main.tab.TabItem;
import app.util.AppUtils;
import app.util.PrefUtils;
import app.painting.util.SafeCountDownTimer;
import app.common.CommonUtils;

import com.calvofen.config.RequestClient;
import com.calvofen.jesus.item.DataResponseEvent;
import com.calvofen.jesus.tmbottomnavigation.BottomNavigationViewPager;
import com.kyle.radiogrouplib.NestedRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Launcher extends AppCompatActivity {

  public static final int DEFAULT_STATE = 0;
  public final ArrayList<TabItem> tabItems = new ArrayList<>();
  public final MessageHandler handler = new MessageHandler();
  public long lastBackPressTime;
  public ProgressBar progressBar;
  public BottomNavigationViewPager viewPager;
  public NestedRadioGroup radioGroup;
  public MainPagerAdapter adapter;
  public SafeCountDownTimer countDownTimer;
  public boolean showAdOnStart = false;
  public boolean isLoading = false;

  /**
   * The config request and message 10004 are sent only after the tab and ad messages have been
   * queued.
   */
  public final void fetchConfig() {
    try {
      isLoading = true;
      scheduleStartupTasks();
      RequestClient.send(RequestClient.configUrl, new ConfigResponseHandler(getApplicationContext()));
      handler.sendEmptyMessageDelayed(10004, 2000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Undoes the keep-screen-on flag that onCreate set for the splash.
   */
  public final void scheduleStartupTasks() {
    try {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      AppUtils.logEvent("list_enter");
      // The privacy dialog shows only while the stored "sp:privacy:show" value is 0, and clears
      // the "new:feature" flag when shared prefs exist.
      boolean showPolicy = PrefUtils.getInt(this, "sp:privacy:show", 0) == 0;
      if (showPolicy) {
        SharedPreferences prefs = CommonUtils.prefs;
        if (prefs != null) {
          prefs.edit().putBoolean("new:feature", false).apply();
        }
        new PolicyDialog(this).show();
      }
      handler.sendEmptyMessageDelayed(18, 500);
      if (!CommonUtils.isPremium(this)) {
        handler.sendEmptyMessageDelayed(4, 5000);
      }
      handler.sendEmptyMessageDelayed(17, 3000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The share event is logged only for a successful result whose args report didComplete true
    // and carry no completionGesture key. appShareMode picks app versus picture sharing.
    if (requestCode == 64207 &&
        resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
      Bundle bundle = data.getExtras();
      if (bundle.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
        Bundle result = bundle.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
        if (result.containsKey("didComplete") && result.getBoolean("didComplete")) {
          if (!result.containsKey("completionGesture")) {
            if (AppConfig.appShareMode) {
              AppUtils.logEvent("app_share_fb");
            } else {
              AppUtils.logEvent("pic_share_fb");
            }
          }
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    long now = System.currentTimeMillis();
    // A second back press within 3000 ms finishes the activity and ends the process. Otherwise it
    // shows a toast and restarts the window.
    if (now - lastBackPressTime < 3000) {
      super.onBackPressed();
      finish();
      System.exit(0);
    } else {
      Toast.makeText(this, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
      lastBackPressTime = now;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Passing null means saved state, including fragments, is not restored on recreation.
    super.onCreate(null);
    try {
      setContentView(R.layout.a4);
      getWindow().setBackgroundDrawable(null);
      findViewById(R.id.a03).setVisibility(View.VISIBLE);
      findViewById(R.id.ny).setVisibility(View.GONE);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      handler.sendEmptyMessageDelayed(6, 500);
      EventBus.getDefault().register(this);
      ConfigManager.getInstance().reloadAll();
    } catch (Exception e) {
      e.printStackTrace();
      AppUtils.logEvent("unexpected", "launch:" + AppUtils.getStackTraceString(e));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataConsumer(DataResponseEvent event) {
    // Only commands 0, 1 and 2 reach the first fragment. Before message 18 builds the adapter,
    // events are dropped.
    if (event.getCmd() == 0 || event.getCmd() == 1 || event.getCmd() == 2) {
      if (adapter != null) {
        adapter.fragments.get(0).onTabChanged(event.getCmd());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    FragmentManager fragmentManager = getSupportFragmentManager();
    List<Fragment> fragmentList = fragmentManager.getFragments();
    // The removal commits only while the manager is not destroyed.
    if (fragmentList.size() > 0) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      for (Fragment fragment : fragmentList) {
        transaction.remove(fragment);
      }
      if (!fragmentManager.isDestroyed()) {
        transaction.commit();
      }
    }
    EventBus.getDefault().unregister(this);
    // The splash's pending messages and its countdown end with the activity.
    handler.removeCallbacksAndMessages(null);
    if (countDownTimer != null) {
      // Runs under the timer's monitor so setting the flag and dropping its pending tick (what 1)
      // happen together with no tick in between.
      synchronized (countDownTimer) {
        countDownTimer.cancelled = true;
        countDownTimer.handler.removeMessages(1);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPremiumEvent(PositionEvent event) {
    // Position 0 selects x8 and position 1 selects x5. Other positions are ignored.
    switch (event.position) {
      case 0:
        radioGroup.check(R.id.x8);
        break;
      case 1:
        radioGroup.check(R.id.x5);
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] results) {
    super.onRequestPermissionsResult(requestCode, permissions, results);
    // Only the first grant result is checked. Request codes 0 and 1 are logged as 4 and 5.
    if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
      if (requestCode == 0) {
        AppUtils.logPermission(4);
      } else if (requestCode == 1) {
        AppUtils.logPermission(5);
      }
    }
  }

  /**
   * Created with the field initializer on the thread that builds the activity, so it uses that
   * thread's looper and every case runs there.
   */
  public class MessageHandler extends Handler {

    public static final int EMPTY_WHAT = 0;

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Premium users get a 2000 ms countdown, others 10000 ms, both ticking every 50 ms (40 or
        // 200 ticks). The progress bar's maximum is set to the same length.
        case 6:
          AdConfig.init();
          APIMediation.getIns().init(Launcher.this);
          AppUtils.logEvent("game_open");
          if (getIntent().hasExtra("src") && "src_notify".equals(getIntent().getStringExtra("src"))) {
            AppUtils.logEvent("notify_open", getIntent().getStringExtra("dot"));
          }
          if (!RemoteConfig.getInstance().isPremium(Launcher.this)) {
            LauncherAdCallback callback = new LauncherAdCallback(Launcher.this);
            AdManager.loadInterstitial(Launcher.this, AdConfig.interstitialAdId, true, callback);
          }

          progressBar = findViewById(R.id.np);
          int millisInFuture;
          if (CommonUtils.isPremium(Launcher.this)) {
            millisInFuture = 2000;
          } else {
            millisInFuture = 10000;
          }
          progressBar.setMax(millisInFuture);
          countDownTimer = new LauncherCountdownTimer(Launcher.this, millisInFuture, 50,
              millisInFuture);
          countDownTimer.start();
          new Thread(new ConfigLoadTask(Launcher.this)).start();
          break;
        // Forces the bar to full before moving on.
        case 7:
          progressBar.setProgress(progressBar.getMax());
          if (showAdOnStart) {
            AdManager.showInterstitial(Launcher.this, AdConfig.interstitialAdId, null);
            // The start task runs 500 ms after the interstitial is requested.
            new Handler().postDelayed(new LauncherStartTask(Launcher.this), 500);
          } else {
            fetchConfig();
          }
          break;
        case 17:
          new Thread(StartupTask.TASK).start();
          break;
        // Hides the splash view and shows the main view before building the pager.
        case 18: {
          findViewById(R.id.a03).setVisibility(View.GONE);
          findViewById(R.id.ny).setVisibility(View.VISIBLE);
          initView();
          break;
        }
        case 4:
          AdManager.loadReward(Launcher.this, AdConfig.rewardAdId);
          AdManager.loadInterstitial(Launcher.this, AdConfig.interstitialAdId, true, null);
          break;
        case 10004:
          try {
            new Thread(new BillingSetupTask(Launcher.this)).start();
            AppSwitchManager.INSTANCE.init(getApplication());
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
      }
    }

    /**
     * Registers four tab items, the first two identical. Checking x5 at the end selects the
     * initial tab through TabSelectListener.
     */
    private void initView() {
      try {
        viewPager = findViewById(R.id.a3r);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabItems.add(new TabItem(R.string.title_paint, R.drawable.jz, R.color.k8));
        tabItems.add(new TabItem(R.string.title_paint, R.drawable.jz, R.color.k8));
        tabItems.add(new TabItem(R.string.title_my_art, R.drawable.jx, R.color.k8));
        tabItems.add(new TabItem(R.string.title_settings, R.drawable.k0, R.color.k8));
        radioGroup = findViewById(R.id.wz);
        radioGroup.setOnCheckedChangeListener(new TabSelectListener(Launcher.this));
        viewPager.setOffscreenPageLimit(3);
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        LazyFragment fragment = adapter.lazyFragment;
        radioGroup.check(R.id.x5);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
