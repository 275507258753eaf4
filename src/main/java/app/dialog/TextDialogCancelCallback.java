/*
 * Release handler for TextDialog's cancel text: it posts a dismiss 100 ms ahead, then calls
 * callback.onCancel if one is set.
 */
package app.dialog;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class TextDialogCancelCallback implements ScaleTouchListener.ReleaseCallback {
    public final TextDialog dialog;

    public TextDialogCancelCallback(TextDialog textDialog) {
        this.dialog = textDialog;
    }

    @Override
    public final void onRelease() {
        TextDialog textDialog = this.dialog;
        // The posted dismiss runs later, so callback is still set for the check below.
        new Handler().postDelayed(new TextDialogDismissTask(textDialog), 100);
        if (textDialog.callback != null) {
            textDialog.callback.onCancel();
        }
    }
}
