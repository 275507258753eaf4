/*
 * Release handler for an OptionDialog that forwards to the listener's onConfirm if one is set; it
 * does not dismiss the dialog itself.
 */
package app.dialog;

import app.touch.ScaleTouchListener;

public final class RewardDialogCloseCallback implements ScaleTouchListener.ReleaseCallback {
    public final OptionDialog dialog;

    public RewardDialogCloseCallback(OptionDialog optionDialog) {
        this.dialog = optionDialog;
    }

    @Override
    public final void onRelease() {
        OptionDialog optionDialog = this.dialog;
        if (optionDialog.listener != null) {
            optionDialog.listener.onConfirm();
        }
    }
}
