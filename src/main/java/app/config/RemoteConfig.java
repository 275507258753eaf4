package app.config;

import android.content.Context;

import app.common.CommonUtils;

/**
 * The remote ad config as parsed from config.json (saved as config.dat, bundled as
 * bin/data/config.json): the ad placement of each kind. AdConfig takes these over in apply.
 */
public class RemoteConfig {
    public static RemoteConfig instance;

    public String interstitial;
    public String reward;
    public String banner;

    /**
     * The config in force; an empty one until a config has been read.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Premium users see no ads; the state is the stored subscription.
     */
    public boolean isPremium(Context context) {
        return CommonUtils.isPremium(context);
    }
}
