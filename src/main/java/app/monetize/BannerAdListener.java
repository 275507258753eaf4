/*
 * Keeps the base class's impression handling, then sends an ad_banner_impression analytics event.
 */
package app.monetize;

import android.coloring.tm.monetize.MediationCaller;

import app.analytics.AnalyticsManager;

public class BannerAdListener extends MediationCaller {
    @Override
    public void onAdImpression(String adPlacement) {
        super.onAdImpression(adPlacement);
        AnalyticsManager.instance.sendEvent("ad_banner_impression");
    }
}
