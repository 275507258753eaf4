package app.dialog;

/**
 * A dialog that DismissRunnable and DismissDialogClickListener can close.
 */
public interface DismissibleDialog {
    void dismiss();
}
