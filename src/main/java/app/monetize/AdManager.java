/*
 * Wraps the ad mediation SDK reached through APIMediation.getIns() for interstitial and rewarded
 * ads, and skips loads for premium users according to CommonUtils.isPremium. Interstitials are
 * loaded with a listener that retries failures and reloads after each close. showInterstitial
 * parks the caller's MediationCaller in a static field and asks the SDK to show, and that
 * load-time listener relays impression and close to it. The close also stamps lastAdShownTime,
 * which canShowInterstitial uses to require ten seconds between ads. Rewarded loads go through
 * RewardRetryListener. The state in this class is all static and shared by every caller.
 */
package app.monetize;

import android.app.Activity;
import android.coloring.tm.monetize.APIMediation;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.MediationCaller;
import android.content.Context;

import ads.AdConfig;
import app.common.CommonUtils;

public class AdManager {
    /**
     * Zero until an interstitial shown through showInterstitial closes, so the first check is
     * never throttled.
     */
    public static long lastAdShownTime = 0;

    /**
     * Returns false within ten seconds of the last tracked interstitial close; otherwise it
     * returns true only when an interstitial is loaded for the placement and the user isn't
     * premium. Example: a close 7 s ago gives elapsedSeconds 7 < 10, so false; 12 s ago passes the
     * time check.
     */
    public static boolean canShowInterstitial(String placement, Context context) {
        long current = System.currentTimeMillis();
        // Integer division drops the fraction, so 9,999 ms counts as 9 seconds and still blocks.
        long elapsedSeconds = (current - lastAdShownTime) / 1000;
        int interval = 10;
        if (elapsedSeconds < interval) {
            return false;
        }

        return isInterstitialReady(placement) && !CommonUtils.isPremium(context);
    }

    public static boolean isRewardReady(String adPlacement) {
        return APIMediation.getIns().isRewardedVideoAvailable(adPlacement);
    }

    public static boolean isInterstitialReady(String adPlacement) {
        return APIMediation.getIns().isInterstitialLoaded(adPlacement);
    }

    /**
     * Loads AdConfig's interstitial id with retries on and no load callback, so only the
     * reload-on-close and the parked show callback react to its events.
     */
    public static void preloadInterstitial(final Activity activity) {
        loadInterstitial(activity, AdConfig.interstitialAdId, true, null);
    }


    /**
     * Set by showInterstitial and cleared on close. Only listeners created in loadInterstitial
     * forward impression and close events to it.
     */
    public static MediationCaller pendingInterstitialCallback;
    /**
     * Shared by every interstitial load. An error retries while the count is at most 10, so a
     * failing chain makes up to 11 extra attempts before the error reaches the callback.
     */
    public static int interstitialRetryCount = 0;
    /**
     * Retry budget for rewarded loads; RewardRetryListener increments it and resets it to 0 when a
     * rewarded ad loads.
     */
    public static int rewardRetryCount = 0;
    public static int interstitialShowCount = 0;

    /**
     * For premium users it returns at once, and the callback is then never called.
     */
    public static void loadInterstitial(final Activity activity, final String placement, final boolean retry, final MediationCaller callback) {
        if (CommonUtils.isPremium(activity)) {
            return;
        }
        APIMediation.getIns().loadInterstitial(
                activity,
                0,
                placement,
                new MediationCaller() {

                    @Override
                    public void onAdError(int error, String message) {
                        // A retry re-enters loadInterstitial with the same arguments and builds a
                        // fresh listener. The caller's callback sees the error only when retry is
                        // off or the shared count has passed 10.
                        if (retry && interstitialRetryCount <= 10) {
                            interstitialRetryCount++;
                            loadInterstitial(activity, placement, true, callback);
                            return;
                        }
                        if (callback != null) {
                            callback.onAdError(error, message);
                        }
                    }

                    @Override
                    public void onAdClosed(String adPlacement, int adType) {
                        super.onAdClosed(adPlacement, adType);
                        if (callback != null) {
                            callback.onAdClosed(adPlacement, adType);
                        }
                        // The throttle clock starts only when a show callback was parked. Clearing
                        // the callback afterwards keeps closes from later loads from being
                        // forwarded to it.
                        if (pendingInterstitialCallback != null) {
                            pendingInterstitialCallback.onAdClosed(adPlacement, adType);
                            lastAdShownTime = System.currentTimeMillis();
                            pendingInterstitialCallback = null;
                        }
                        // Reloads for the next show using the placement reported by the close
                        // event, not the one originally passed in.
                        if (retry) {
                            loadInterstitial(activity, adPlacement, true, callback);
                        }
                    }

                    @Override
                    public void onAdImpression(String adPlacement) {
                        super.onAdImpression(adPlacement);
                        // Impressions reach only the parked show callback; the load-time callback
                        // is not told.
                        if (pendingInterstitialCallback != null) {
                            pendingInterstitialCallback.onAdImpression(adPlacement);
                        }
                    }

                    @Override
                    public void onAdLoaded(String adPlacement) {
                        super.onAdLoaded(adPlacement);
                        if (callback != null) {
                            callback.onAdLoaded(adPlacement);
                        }
                    }
                });
    }

    /**
     * Starts a rewarded load with no delay and a retrying listener; premium users skip it
     * entirely.
     */
    public static void loadReward(Activity activity, String placement) {
        if (!CommonUtils.isPremium(activity)) {
            APIMediation.getIns().loadReward(placement, 0, activity, new RewardRetryListener(true, activity, 0, placement));
        }
    }

    /**
     * Needs an earlier loadInterstitial, because only that method's listener relays impression and
     * close to the callback parked here. A second call before the close replaces the parked
     * callback.
     */
    public static void showInterstitial(Activity activity, String placement, MediationCaller callback) {
        pendingInterstitialCallback = callback;
        AdRunEnvironment.setAdSwitchEnable(false);
        APIMediation.getIns().showInterstitial(activity, placement);
    }

    /**
     * Wraps the caller's callback. Errors go straight to it with no retry, and this method applies
     * no throttle or premium check before showing.
     */
    public static void showReward(final Activity activity, String placement, final MediationCaller callback) {
        AdRunEnvironment.setAdSwitchEnable(false);
        APIMediation.getIns().showReward(
                activity,
                placement,
                new MediationCaller() {

                    @Override
                    public void onAdClosed(String adPlacement, int adType) {
                        super.onAdClosed(adPlacement, adType);
                        if (callback != null) {
                            callback.onAdClosed(adPlacement, adType);
                        }
                    }

                    @Override
                    public void onAdError(int error, String message) {
                        if (callback != null) {
                            callback.onAdError(error, message);
                        }
                    }

                    @Override
                    public void onAdImpression(String adPlacement) {
                        super.onAdImpression(adPlacement);
                        if (callback != null) {
                            callback.onAdImpression(adPlacement);
                            // After an impression, and only when a callback was given, this queues
                            // the next rewarded load 2000 ms later for the reported placement, so
                            // one is ready for the next show.
                            if (!CommonUtils.isPremium(activity)) {
                                int delayTime = 2000;
                                APIMediation.getIns().loadReward(adPlacement, delayTime, activity, new RewardRetryListener(true, activity, delayTime, adPlacement));
                            }
                        }
                    }
                });
    }
}
