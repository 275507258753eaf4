/*
 * Runnable that dismisses its ClickableButtonDialog; ButtonDialogCallback posts it 100 ms after
 * the ok button is released.
 */
package app.dialog;

public class ClickableDialogDismissTask implements Runnable {
    public final ClickableButtonDialog dialog;

    public ClickableDialogDismissTask(ClickableButtonDialog clickableButtonDialog) {
        this.dialog = clickableButtonDialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
