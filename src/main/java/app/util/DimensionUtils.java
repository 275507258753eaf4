package app.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Sizes, device class and vibration.
 */
public class DimensionUtils {
    /** Set by GameApp at start; used where no context is passed. */
    public static Context appContext;

    public static int dp2px(Context context, int dp) {
        return AppUtils.dpToPx(context, dp);
    }

    /**
     * A device whose smallest width is 600 dp or more.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Vibrates for the given time unless the vibration setting is off.
     */
    public static void runDelayed(Context context, long millis) {
        if (!PrefUtils.getBoolean(context, "p_vibrator_open", true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
