/*
 * Runnable that dismisses its ButtonPairDialog, so the dismiss can be posted to a Handler and run
 * later.
 */
package app.dialog;

public class DismissTask implements Runnable {
    public final ButtonPairDialog dialog;

    public DismissTask(ButtonPairDialog buttonPairDialog) {
        this.dialog = buttonPairDialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
