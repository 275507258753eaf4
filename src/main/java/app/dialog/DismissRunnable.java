package app.dialog;

/**
 * Runnable that dismisses the DismissibleDialog given at construction each time it runs.
 */
public class DismissRunnable implements Runnable {
    public final DismissibleDialog dialog;

    public DismissRunnable(DismissibleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
