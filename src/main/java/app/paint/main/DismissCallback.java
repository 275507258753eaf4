package app.paint.main;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;
import android.content.DialogInterface;

import ads.AdConfig;
import app.monetize.AdManager;
import app.util.AppUtils;

import com.calvofen.jesus.AppSwitchManager;

/**
 * When the timed dialog closes, shows the interstitial on the activity that was started, if it
 * is still usable.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final AppSwitchManager manager;

    public DismissCallback(AppSwitchManager appSwitchManager) {
        this.manager = appSwitchManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity activity = manager.startedActivity;
        if (!AppUtils.isActivityValid(activity)) {
            return;
        }
        AdManager.showInterstitial(activity, AdConfig.interstitialAdId, new MediationCaller());
    }
}
