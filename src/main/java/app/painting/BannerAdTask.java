/*
 * Runnable for the painting screen that shows a banner unless ads were removed, then loads a
 * rewarded ad. When the stored "sp:remove:ads" value is zero, it makes the banner container
 * visible and asks the mediation layer to fill that container. The rewarded load runs in both
 * cases.
 */
package app.painting;

import adult.coloring.paint.by.number.oil.painting.R;

import android.coloring.tm.monetize.APIMediation;
import android.view.View;

import ads.AdConfig;
import app.monetize.AdManager;
import app.monetize.BannerAdListener;
import app.util.AppUtils;
import app.util.PrefUtils;

import com.calvofen.jesus.PlayArea;

public final class BannerAdTask implements Runnable {
    public final PlayArea playArea;

    @Override
    public final void run() {
        // Any non-zero stored value counts as purchased. The default 0, used when nothing is
        // stored, means ads are shown.
        boolean purchased =
                PrefUtils.getInt(playArea.getApplicationContext(), "sp:remove:ads", 0) != 0;
        if (!purchased) {
            View bannerAdView = playArea.findViewById(R.id.c5);
            if (bannerAdView != null) {
                // Visibility is set only when it differs, and a missing container skips the banner
                // entirely.
                if (bannerAdView.getVisibility() != View.VISIBLE) {
                    bannerAdView.setVisibility(View.VISIBLE);
                }
                APIMediation.getIns()
                        .showBanner(playArea, R.id.c5, AppUtils.getBannerSlot(playArea),
                                AdConfig.bannerAdId,
                                new BannerAdListener());
            }
        }
        // This runs outside the purchase check, so rewarded ads still load for users who removed
        // ads.
        AdManager.loadReward(playArea, AdConfig.rewardAdId);
    }

    public BannerAdTask(PlayArea playArea) {
        this.playArea = playArea;
    }
}
