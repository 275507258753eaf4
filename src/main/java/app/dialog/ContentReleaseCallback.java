package app.dialog;

import app.touch.ScaleTouchListener;

/**
 * Release handler for the message area of MessageDialog: runs the callback, then closes.
 */
public class ContentReleaseCallback implements ScaleTouchListener.ReleaseCallback {
    public final MessageDialog dialog;

    public ContentReleaseCallback(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onRelease() {
        if (dialog.callback != null) {
            dialog.callback.onAction();
        }
        dialog.dismiss();
    }
}
