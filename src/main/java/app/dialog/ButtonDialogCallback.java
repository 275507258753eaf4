/*
 * Runs when the ok button of a ClickableButtonDialog is released: it calls the dialog's
 * closeCallback.onConfirm if one is set, then dismisses the dialog 100 ms later.
 */
package app.dialog;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class ButtonDialogCallback implements ScaleTouchListener.ReleaseCallback {
    public final ClickableButtonDialog dialog;

    public ButtonDialogCallback(ClickableButtonDialog clickableButtonDialog) {
        this.dialog = clickableButtonDialog;
    }

    @Override
    public final void onRelease() {
        ClickableButtonDialog clickableButtonDialog = this.dialog;
        // The callback is read before the dismiss task runs, because dismiss sets closeCallback to
        // null.
        if (clickableButtonDialog.closeCallback != null) {
            clickableButtonDialog.closeCallback.onConfirm();
        }
        // The Handler binds to the calling thread's Looper, so the dismiss runs later on that same
        // thread.
        new Handler().postDelayed(new ClickableDialogDismissTask(clickableButtonDialog), 100);
    }
}
