/*
 * When a restart is confirmed, calls AppUtils.clearArt for the artwork, logs, closes the detail
 * dialog and reopens play through playWithAd. Cancel does nothing.
 */
package c.f.b.detail;

import app.callback.ActionListener;
import app.util.AppUtils;

/**
 * 重启确认监听器
 */
public class RestartConfirmListener implements ActionListener {
    public final ArtDetailDialog detail;

    public RestartConfirmListener(ArtDetailDialog dialog) {
        this.detail = dialog;
    }
    @Override
    public void onConfirm() {
        AppUtils.clearArt(detail.activity, detail.artId);
        AppUtils.logEvent("my_art_restart");
        // playWithAd still works after dismiss because it reads only activity and artId, which
        // dismiss leaves set.
        detail.dismiss();
        AppUtils.logEvent("pic_click", detail.artId);
        detail.playWithAd();
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
