/*
 * Forwards an ad-close result to AdHost.handleClosed after the base class handling, passing 1 when
 * the ad reports result 1 and 0 for any other result.
 */
package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

/**
 * 播放完毕运行逻辑
 */

public class AdCloseListener extends MediationCaller {

    public final AdHost adHost;

    public AdCloseListener(AdHost host) {
        this.adHost = host;
    }

    @Override
    public void onAdClosed(String oid, int result) {
        super.onAdClosed(oid, result);
        if (result == 1) {
            AdHost.handleClosed(adHost, 1);
        } else {
            AdHost.handleClosed(adHost, 0);
        }
    }

}
