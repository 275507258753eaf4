/*
 * Runs on a background thread, waits 100 ms, then sends message 0 to the detail dialog's handler,
 * which dismisses the dialog.
 */
package c.f.b.detail;

import android.os.Handler;

public final class DelayedRefreshTask implements Runnable {
    public final ArtDetailDialog detail;

    public DelayedRefreshTask(ArtDetailDialog owner) {
        this.detail = owner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100);
            // The handler field is read after the sleep and checked, because dismiss may have
            // nulled it in the meantime.
            Handler handler = detail.handler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
