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
     * The Total ticks.
     */
    public final int totalTicks;

    /**
     * Instantiates a new Launcher countdown timer.
     *
     * @param launcher    the launcher
     * @param millisInFuture    the millis in future
     * @param countDownInterval the count down interval
     * @param totalTicks        the total ticks
     */
    public LauncherCountdownTimer(Launcher launcher, long millisInFuture, long countDownInterval, final int totalTicks) {
        super(millisInFuture, countDownInterval);
        this.launcher = launcher;
        this.totalTicks = totalTicks;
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
        // totalTicks is read as milliseconds. Example: 5000 total with 3000 left gives progress
        // 2000.
        int progress = (int) (totalTicks - millisUntilFinished);
        launcher.progressBar.setProgress(progress);
    }
}
