package app.painting;

import android.coloring.tm.monetize.MediationCaller;

import app.common.CommonUtils;
import app.painting.util.SafeCountDownTimer;

import com.calvofen.jesus.Launcher;

/**
 * The type Launcher ad callback.
 */
public class LauncherAdCallback extends MediationCaller {
    /**
     * The Launcher.
     */
    public final Launcher launcher;

    /**
     * Instantiates a new Launcher ad callback.
     *
     * @param launcher the launcher
     */
    public LauncherAdCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdLoaded(String adPlatform) {
        super.onAdLoaded(adPlatform);
        // The flag is set first, so the countdown's next tick also sees the loaded ad.
        launcher.showAdOnStart = true;
        String message = "onAdLoaded " +
                "  adLoaded:" + launcher.showAdOnStart +
                " hasEnterTimerFinish:" + launcher.isLoading;
        CommonUtils.log(message);
        // When isLoading is false, the countdown is stopped here and message 7 is sent at once.
        // Otherwise onTick reacts to the flag. A launcher left during the splash gets nothing.
        if (!launcher.isLoading && !launcher.isDestroyed()) {
            SafeCountDownTimer timer = launcher.countDownTimer;
            // Locks the timer so cancelled and the removal of pending message 1 happen together.
            synchronized (timer) {
                timer.cancelled = true;
                timer.handler.removeMessages(1);
            }
            launcher.handler.sendEmptyMessage(7);
        }
    }
}
