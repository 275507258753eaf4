/*
 * Click listener that dismisses the DismissibleDialog it was built with, whichever view it is
 * attached to.
 */
package app.dialog;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final DismissibleDialog dialog;

    public DismissDialogClickListener(DismissibleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
