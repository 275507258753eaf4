/*
 * Rewarded-ad load listener that retries failed loads with the same placement and delay.
 * AdManager.rewardRetryCount serves as one shared limit across all reward loads, and a successful
 * load resets it to 0.
 */
package app.monetize;

import android.app.Activity;
import android.coloring.tm.monetize.APIMediation;
import android.coloring.tm.monetize.MediationCaller;

import app.common.CommonUtils;

public class RewardRetryListener extends MediationCaller {
    public final boolean retryEnabled;
    public final Activity activity;
    public final int delayMillis;
    public final String placement;

    public RewardRetryListener(boolean retry, Activity activity, int delayMs, String adPlacement) {
        this.retryEnabled = retry;
        this.activity = activity;
        this.delayMillis = delayMs;
        this.placement = adPlacement;
    }

    @Override
    public void onAdError(int error, String message) {
        // The count grows even for premium users, who get no reload. Since a count of up to 10 is
        // allowed, a failing chain retries up to 11 times.
        if (retryEnabled && AdManager.rewardRetryCount <= 10) {
            AdManager.rewardRetryCount++;
            if (!CommonUtils.isPremium(this.activity)) {
                APIMediation.getIns().loadReward(placement, delayMillis, this.activity, new RewardRetryListener(true, this.activity, delayMillis, placement));
            }
        }
    }

    @Override
    public void onAdLoaded(String adPlacement) {
        super.onAdLoaded(adPlacement);
        AdManager.rewardRetryCount = 0;
    }
}
