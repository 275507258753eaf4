package android.coloring.tm.monetize;

/**
 * Stand-in for the ad mediation SDK's run flags: the switch that allows an ad when the user comes
 * back to the app. Off until turned on.
 */
public class AdRunEnvironment {
    private static volatile boolean adSwitchEnable;

    public static boolean adSwitchEnable() {
        return adSwitchEnable;
    }

    public static void setAdSwitchEnable(boolean enable) {
        adSwitchEnable = enable;
    }
}
