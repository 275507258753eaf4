/*
 * Receives the paint view's load result for the replay. Code -1 calls loadPaintingImage again,
 * which stops once retryCount runs out. Any other code schedules the watermark poll and the replay
 * start 500 ms later.
 */
package c.f.b.detail;

import app.callback.PageListener;

public final class ReplayLoadCallback implements PageListener {
    public final ArtDetailDialog detail;

    public ReplayLoadCallback(ArtDetailDialog owner) {
        this.detail = owner;
    }

    @Override
    public final void onPageLoaded(int code, String msg) {
        ArtDetailDialog dlg = detail;
        if (code == -1) {
            dlg.loadPaintingImage();
        } else {
            // Both posts check the handler, because the dialog may have been dismissed during
            // loading.
            if (dlg.watermarkEnabled && dlg.handler != null) {
                dlg.handler.sendEmptyMessageDelayed(6001, 500);
            }
            if (dlg.handler != null) {
                dlg.handler.sendEmptyMessageDelayed(6002, 500);
            }
        }
    }
}
