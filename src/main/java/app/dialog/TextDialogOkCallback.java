/*
 * Release handler for TextDialog's ok text: it calls callback.onConfirm if one is set, then
 * dismisses the dialog 100 ms later.
 */
package app.dialog;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class TextDialogOkCallback implements ScaleTouchListener.ReleaseCallback {
    public final TextDialog dialog;

    public TextDialogOkCallback(TextDialog textDialog) {
        this.dialog = textDialog;
    }

    @Override
    public final void onRelease() {
        TextDialog textDialog = this.dialog;
        // Called before the dismiss task runs, because that task clears callback.
        if (textDialog.callback != null) {
            textDialog.callback.onConfirm();
        }
        new Handler().postDelayed(new TextDialogDismissTask(textDialog), 100);
    }
}
