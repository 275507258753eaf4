/*
 * Runnable that dismisses its ConfirmDialog; both release callbacks post it with a 100 ms delay.
 */
package app.dialog;

public class ConfirmDismissTask implements Runnable {
    public final ConfirmDialog dialog;

    public ConfirmDismissTask(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
