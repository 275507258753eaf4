/*
 * Release handler for ConfirmDialog's cancel text: it schedules a dismiss 100 ms ahead and then
 * calls the callback's onCancel, if any.
 */
package app.dialog;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class ConfirmCancelCallback implements ScaleTouchListener.ReleaseCallback {
    public final ConfirmDialog dialog;

    public ConfirmCancelCallback(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onRelease() {
        ConfirmDialog confirmDialog = this.dialog;
        // Posting the dismiss first does no harm: it runs later, so callback is still set when it
        // is checked below.
        new Handler().postDelayed(new ConfirmDismissTask(confirmDialog), 100);
        if (confirmDialog.callback != null) {
            confirmDialog.callback.onCancel();
        }
    }
}
