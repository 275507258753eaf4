/*
 * Serves the watermark OptionDialog. Confirm only closes it, and cancel offers a rewarded ad. When
 * an ad is ready, it is shown and the option dialog is closed. If the ad then closes with result
 * 1, the artwork's watermark preference is stored as false and the detail dialog's flags and
 * button are updated, so the next save rewrites the files with watermarkEnabled false. When no ad
 * is ready, a loading toast is shown and the failure is logged, and the option dialog stays open.
 */
package c.f.b.detail;

import android.coloring.tm.monetize.MediationCaller;
import android.view.View;
import android.widget.Toast;

import adult.coloring.paint.by.number.oil.painting.R;

import app.callback.ActionListener;
import ads.AdConfig;
import app.dialog.OptionDialog;
import app.monetize.AdManager;
import app.util.AppUtils;
import app.util.PrefUtils;

/**
 * 去除水印的监听器
 */

public class WatermarkRemoveListener implements ActionListener {
    public final ArtDetailDialog detail;
    public final OptionDialog dialog;

    public WatermarkRemoveListener(ArtDetailDialog detail, OptionDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        if (AdManager.isRewardReady(AdConfig.rewardAdId)) {
            AdManager.showReward(detail.activity, AdConfig.rewardAdId, new MediationCaller() {
                @Override
                public void onAdClosed(String oid, int result) {
                    super.onAdClosed(oid, result);
                    // Any close result other than 1 leaves the watermark in place.
                    if (result == 1) {
                        // The stored preference keeps the removal across reopenings, because
                        // onCreate reads the same key.
                        PrefUtils.putBoolean(detail.activity, detail.artId + "_watermark", false);
                        detail.watermarkEnabled = false;
                        // Setting this makes the next saveToGallery rewrite files that already
                        // exist.
                        detail.watermarkRemoved = true;
                        detail.watermarkView.setVisibility(View.GONE);
                        AppUtils.logEvent("watermark_remove_success", detail.artId);
                    }
                }
            });
            // The option dialog is dismissed right after the ad is shown, without waiting for the
            // close callback.
            dialog.dismiss();
        } else {
            Toast.makeText(detail.activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
            AppUtils.logEvent("video_fail", "ad load failed:" + AdConfig.rewardAdId);
        }
    }
}
