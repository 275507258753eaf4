package app.painting;

import app.common.CommonUtils;
import app.painting.util.SafeCountDownTimer;

import com.calvofen.jesus.Launcher;

/**
 * The type Launcher countdown timer.
 */
public class LauncherCountdownTimer extends SafeCountDownTimer {
    /**
     * The Launcher.
     */
    public final Launcher launcher;

    /**
     * The total countdown length in milliseconds.
     */
    public final int totalMillis;

    /**
     * Instantiates a new Launcher countdown timer.
     *
     * @param launcher    the launcher
     * @param millisInFuture    the millis in future
     * @param countDownInterval the count down interval
     * @param totalMillis       the total countdown length in milliseconds
     */
    public LauncherCountdownTimer(Launcher launcher, long millisInFuture, long countDownInterval, final int totalMillis) {
        super(millisInFuture, countDownInterval);
        this.launcher = launcher;
        this.totalMillis = totalMillis;
    }

    @Override
    public void onFinish() {
        CommonUtils.log("onFinish:" + launcher.showAdOnStart);
        launcher.handler.sendEmptyMessage(7);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once an ad loaded, the timer stops itself and sends message 7 early. Progress still
        // updates on this tick.
        if (launcher.showAdOnStart) {
            SafeCountDownTimer timer = launcher.countDownTimer;
            synchronized (timer) {
                timer.cancelled = true;
                timer.handler.removeMessages(1);
            }
            launcher.handler.sendEmptyMessage(7);
        }
        // totalMillis is in milliseconds. Example: 5000 total with 3000 left gives progress
        // 2000.
        int progress = (int) (totalMillis - millisUntilFinished);
        launcher.progressBar.setProgress(progress);
    }
}
