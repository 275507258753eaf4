package app.dialog;

import app.touch.ScaleTouchListener;

/**
 * Release handler for the OK button of MessageDialog: runs the callback, then closes.
 */
public final class OkReleaseCallback implements ScaleTouchListener.ReleaseCallback {
    public final MessageDialog dialog;

    public OkReleaseCallback(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public final void onRelease() {
        if (dialog.callback != null) {
            dialog.callback.onAction();
        }
        dialog.dismiss();
    }
}
