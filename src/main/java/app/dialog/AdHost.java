/*
 * Shows the reward offer for one AssetsItem, with the item's quantity formatted into the text, a
 * close button, and a watch button handled by ScaleTouchListener. Releasing the watch button
 * checks that a reward ad is ready and shows it with an AdCloseListener for this dialog.
 * handleClosed takes the close result: it stores the reward through ObjectBoxUtils, refreshes the
 * play area when the listener is a PlayAreaBridge, and closes the dialog.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.Reporter;
import ads.AdConfig;
import app.monetize.AdManager;
import app.painting.PlayAreaBridge;
import app.touch.ScaleTouchListener;
import app.util.AppUtils;

import com.calvofen.jesus.item.AssetsItem;
import com.calvofen.jesus.orm.ObjectBoxUtils;

/**
 * Offers the item's hints (type 1) or buckets (any other type) for a rewarded ad. A watched ad
 * adds them; the play area behind a PlayAreaBridge listener then shows the new counts.
 */
public class AdHost extends BaseDialog {
    public final Activity activity;
    public final AssetsItem item;
    /**
     * Set by the opener after construction. Only a PlayAreaBridge gets its play area refreshed.
     */
    public Reporter listener;

    public AdHost(Activity activity, AssetsItem item, boolean cancelable) {
        super(activity);
        this.activity = activity;
        this.item = item;
        setContentView(R.layout.play_area_reward);
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int textId = item.getType() == 1 ? R.string.play_reward_hints : R.string.play_reward_buckets;
        ((TextView) findViewById(R.id.pa_reward_text)).setText(activity.getString(textId, item.getQuantity()));
        findViewById(R.id.pa_reward_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without storing any reward.
                dismiss();
            }
        });
        new ScaleTouchListener().attach(findViewById(R.id.pa_reward_watch), new ScaleTouchListener.ReleaseCallback() {
            @Override
            public void onRelease() {
                // Without a ready ad the dialog stays open for another try.
                if (!AdManager.isRewardReady(AdConfig.rewardAdId)) {
                    Toast.makeText(activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
                    AppUtils.logEvent("video_fail", "ad load failed:" + AdConfig.rewardAdId);
                    return;
                }
                AdManager.showReward(activity, AdConfig.rewardAdId, new AdCloseListener(AdHost.this));
            }
        });
    }

    /**
     * result 1 means the ad was watched to the end.
     */
    public static void handleClosed(AdHost host, int result) {
        // Any other result stores nothing but still closes the dialog.
        if (result == 1) {
            if (host.item.getType() == 1) {
                // An item of type 1 with quantity 2 adds two hints; any other type adds that many
                // buckets instead.
                ObjectBoxUtils.updateHint(host.item.getQuantity());
            } else {
                ObjectBoxUtils.updateBucket(host.item.getQuantity());
            }
            if (host.listener instanceof PlayAreaBridge) {
                ((PlayAreaBridge) host.listener).playArea.showAssets();
            }
        }
        host.dismiss();
    }
}
