/*
 * Release handler on a CenteredDialog that plays a rewarded ad. When the ad for
 * AdConfig.rewardAdId is not ready, it shows a short loading toast, logs a video_fail event and
 * stops. Otherwise it shows the ad on the dialog's activity, with a DialogAdCaller to take the
 * result.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.widget.Toast;

import app.touch.ScaleTouchListener;

import ads.AdConfig;

import app.monetize.AdManager;
import app.util.AppUtils;

public final class RewardVideoCallback implements ScaleTouchListener.ReleaseCallback {
    public final CenteredDialog dialog;

    public RewardVideoCallback(CenteredDialog centeredDialog) {
        this.dialog = centeredDialog;
    }

    @Override
    public final void onRelease() {
        CenteredDialog centeredDialog = this.dialog;
        // Checked first, so the show call happens only for a loaded ad.
        if (!AdManager.isRewardReady(AdConfig.rewardAdId)) {
            Toast.makeText(centeredDialog.activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
            AppUtils.logEvent("video_fail", "ad load failed:" + AdConfig.rewardAdId);
            return;
        }
        AdManager.showReward(centeredDialog.activity, AdConfig.rewardAdId, new DialogAdCaller(centeredDialog));
    }
}
