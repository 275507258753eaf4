/*
 * Shows the caller's message in the shared message layout, with a decline button and a watch
 * button. Decline closes the dialog and reports 0 at once. Watch checks for a ready reward ad,
 * shows it, and closes the dialog right away; the result comes later, when the ad closes.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.monetize.AdManager;
import app.util.AppUtils;

import ads.AdConfig;

/**
 * Offers a rewarded video when the user runs out of hints or buckets. The callback gets result 2
 * when the video was watched, and 0 when it was closed early or the dialog was declined.
 */
public class RewardPromptDialog extends BaseDialog {
    public Activity activity;
    public int textId;
    /**
     * Set by the opener after construction. When it is null the dialog still works but reports
     * nothing.
     */
    public BaseDialog.ResultListener callback;

    public RewardPromptDialog(@NonNull Activity activity, int textId) {
        super(activity);
        this.activity = activity;
        this.textId = textId;
        setContentView(R.layout.dlg_message);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.dlg_text)).setText(textId);
        findViewById(R.id.dlg_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                // The dialog closes before the callback runs, so the listener sees it already
                // gone.
                callback.onResult(0, null);
            }
        });
        TextView watch = findViewById(R.id.dlg_ok);
        watch.setText(R.string.watch_video);
        watch.setOnClickListener(v -> showReward());
    }

    /**
     * With no reward ad ready, shows a toast and keeps the dialog open.
     */
    public final void showReward() {
        if (!AdManager.isRewardReady(AdConfig.rewardAdId)) {
            Toast.makeText(activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
            AppUtils.logEvent("video_fail", "ad load failed:" + AdConfig.rewardAdId);
            return;
        }
        AdManager.showReward(activity, AdConfig.rewardAdId, new MediationCaller() {
            @Override
            public void onAdClosed(String adName, int reason) {
                super.onAdClosed(adName, reason);
                if (callback != null) {
                    // Reason 1 maps to 2; any other reason, such as 0 or 3, maps to 0.
                    callback.onResult(reason == 1 ? 2 : 0, null);
                }
            }
        });
        // Dismissed right after the show call. The anonymous caller still holds this dialog, so
        // callback is reached after the ad closes.
        dismiss();
    }
}
