/*
 * Runnable that dismisses its TextDialog; both release callbacks post it 100 ms after a release.
 */
package app.dialog;

public class TextDialogDismissTask implements Runnable {
    public final TextDialog dialog;

    public TextDialogDismissTask(TextDialog textDialog) {
        this.dialog = textDialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
