/*
 * Release handler for an OptionDialog that forwards to the listener's onCancel if one is set; it
 * does not dismiss the dialog itself.
 */
package app.dialog;

import app.touch.ScaleTouchListener;

public final class RewardDialogCancelCallback implements ScaleTouchListener.ReleaseCallback {
    public final OptionDialog dialog;

    public RewardDialogCancelCallback(OptionDialog optionDialog) {
        this.dialog = optionDialog;
    }

    @Override
    public final void onRelease() {
        OptionDialog optionDialog = this.dialog;
        if (optionDialog.listener != null) {
            optionDialog.listener.onCancel();
        }
    }
}
