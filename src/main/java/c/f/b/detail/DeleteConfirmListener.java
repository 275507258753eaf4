/*
 * When a delete is confirmed, calls AppUtils.clearArt for the artwork, logs, shows a toast and
 * adds 1, 2 and 3 to SharedState. It then notifies the dialog's DeleteListener if there is one,
 * and starts a thread that closes the dialog 100 ms later through DelayedRefreshTask. Cancel does
 * nothing.
 */
package c.f.b.detail;

import adult.coloring.paint.by.number.oil.painting.R;

import android.widget.Toast;

import app.callback.ActionListener;
import app.util.AppUtils;
import app.util.SharedState;

/**
 * 删除确认监听器
 */
public class DeleteConfirmListener implements ActionListener {
    public final ArtDetailDialog detail;

    public DeleteConfirmListener(ArtDetailDialog dialog) {
        this.detail = dialog;
    }

    @Override
    public void onConfirm() {
        AppUtils.clearArt(detail.activity, detail.artId);
        AppUtils.logEvent("my_art_delete");
        Toast.makeText(detail.activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
        SharedState.getInstance().add(1);
        SharedState.getInstance().add(2);
        SharedState.getInstance().add(3);
        if (detail.listener != null) {
            detail.listener.onDelete();
        }
        // The close is deferred to the handler's message 0 rather than calling dismiss directly
        // here.
        new Thread(new DelayedRefreshTask(detail)).start();
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
