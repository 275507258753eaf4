/*
 * Release handler for ConfirmDialog's ok text: it calls the callback's onConfirm, if set, then
 * dismisses the dialog 100 ms later.
 */
package app.dialog;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class ConfirmOkCallback implements ScaleTouchListener.ReleaseCallback {
    public final ConfirmDialog dialog;

    public ConfirmOkCallback(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onRelease() {
        ConfirmDialog confirmDialog = this.dialog;
        // This must run before the dismiss, which sets callback to null.
        if (confirmDialog.callback != null) {
            confirmDialog.callback.onConfirm();
        }
        new Handler().postDelayed(new ConfirmDismissTask(confirmDialog), 100);
    }
}
