package ads;

import app.config.RemoteConfig;

/**
 * The ad placements in use. Each kind has one placement, taken from the remote config when it names
 * one; INTERSTITIAL_ALT is a placement of its own.
 */
public class AdConfig {
    public static String interstitialAdId = "interstitial";
    public static String rewardAdId = "reward";
    public static String bannerAdId = "banner";
    public static final String INTERSTITIAL_ALT = "interstitial_alt";

    /**
     * Called on the splash before the ad SDK starts: takes the config in force.
     */
    public static void init() {
        apply();
    }

    /**
     * Takes the placements of RemoteConfig.instance; a kind the config leaves out keeps its placement.
     */
    public static void apply() {
        RemoteConfig config = RemoteConfig.getInstance();
        if (config.interstitial != null && !config.interstitial.isEmpty()) {
            interstitialAdId = config.interstitial;
        }
        if (config.reward != null && !config.reward.isEmpty()) {
            rewardAdId = config.reward;
        }
        if (config.banner != null && !config.banner.isEmpty()) {
            bannerAdId = config.banner;
        }
    }

    /**
     * Called after a config was fetched from the server and put in force.
     */
    public static void refresh() {
        apply();
    }
}
