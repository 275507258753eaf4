/*
 * Runs a countdown on the main looper. start() fixes the end time from elapsedRealtime and posts
 * message 1. Each handled message either calls onFinish once the time is up, or calls onTick with
 * the time left and posts itself again. start(), the handler and outside holders all change state
 * under the instance's lock, so a cancel cannot land between the check and the repost.
 */
package app.painting.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A CountDownTimer whose state is open: holders stop it by setting cancelled and removing
 * message 1 from handler, under the timer's lock.
 */
public abstract class SafeCountDownTimer {
    public final long millisInFuture;
    public final long countdownInterval;
    public long stopTimeInFuture;
    public boolean cancelled = false;

    public SafeCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized SafeCountDownTimer start() {
        cancelled = false;
        // A zero or negative length finishes at once, on the caller's thread, with no message
        // posted.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (SafeCountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                long start = SystemClock.elapsedRealtime();
                onTick(left);
                // The next tick skips what onTick took; it never waits past the finish time.
                long delay = left < countdownInterval ? left : countdownInterval - (SystemClock.elapsedRealtime() - start);
                // Missed ticks are skipped so the next one lands on the interval grid: with
                // interval 1000 and an onTick of 2500 ms, delay goes -1500, -500, then 500.
                while (delay < 0) {
                    delay += countdownInterval;
                }
                // onTick runs under the same reentrant lock and may set cancelled, so the flag is
                // checked again before reposting.
                if (!cancelled) {
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
