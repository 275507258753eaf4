/*
 * Watches the app's activities through lifecycle callbacks and a close-system-dialogs receiver so
 * that an ad dialog can appear when the user comes back to the app. init must run first: it
 * registers both listeners, and until it runs isAdAllowed returns false. When the user leaves the
 * app, the receiver turns the shared ad switch on if the tracked activity is valid. The next valid
 * activity start then shows a two-second TimedDialog if an interstitial is ready. Otherwise the
 * start only preloads one. startedActivity is the state shared between the callbacks and the
 * receiver.
 */
package com.calvofen.jesus;

import android.app.Activity;
import android.app.Application;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import app.util.AppUtils;
import ads.AdConfig;
import app.paint.main.DismissCallback;
import app.monetize.AdManager;
import app.paint.main.dialog.TimedDialog;

import java.util.HashMap;

public class AppSwitchManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver  {

    /**
     * Set on every start, even before the validity check, and on each valid resume. Cleared when
     * any valid activity is destroyed. The home receiver reads it.
     */
    public Activity startedActivity;
    /**
     * Holds the resumed activity; pause and stop both clear it.
     */
    public Activity foregroundActivity;
    public Application application;

    public static final AppSwitchManager INSTANCE = new AppSwitchManager();

    public AppSwitchManager() {
        new HashMap<>();
    }

    public HomeWatcherReceiver homeWatcher;

    /**
     * Called from the launcher: follows the activities of application and watches the home key.
     * Only the first call registers.
     */
    public void init(Application application) {
        // A second call returns here, so callbacks and the receiver are never registered twice,
        // even when a different Application is passed.
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        homeWatcher = new HomeWatcherReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the user presses home or opens recents, so
        // it marks the app being left.
        application.registerReceiver(homeWatcher, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public boolean isAdAllowed() {
        // Before init there is no context for the premium check, so no ad is allowed.
        if (application == null) {
            return false;
        }
        return AdManager.isInterstitialReady(AdConfig.interstitialAdId) && !AppUtils.isPremium(application);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull final Activity activity) {
        startedActivity = activity;
        try {
            AppUtils.log("onActivityStarted:" + activity + ", switchEnable:" + AdRunEnvironment.adSwitchEnable());
            if (!AppUtils.isActivityValid(activity)) {
                return;
            }
            startedActivity = activity;
            // The home receiver turns the switch on; other screens turn it off before starting
            // their own activities.
            if (AdRunEnvironment.adSwitchEnable() && isAdAllowed()) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                TimedDialog timedDialog = new TimedDialog(startedActivity, 2000);
                timedDialog.setOnDismissListener(
                        new DismissCallback(this));
                timedDialog.show();
            } else if (!isAdAllowed() && !isAdAllowed()) {
                AdManager.preloadInterstitial(startedActivity);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        foregroundActivity = activity;
        if (!AppUtils.isActivityValid(activity)) {
            return;
        }
        startedActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        foregroundActivity = null;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        foregroundActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the field even when the destroyed activity is not the one stored.
        if (AppUtils.isActivityValid(activity)) {
            startedActivity = null;
        }

    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                AppUtils.log("HomeWatcherReceiver:"+startedActivity);
                // An invalid or null tracked activity leaves the switch as it is.
                if (AppUtils.isActivityValid(startedActivity)) {
                    AdRunEnvironment.setAdSwitchEnable(true);
                }
            }
        }

    }
}
