/*
 * Click listener for a CenteredDialog that dismisses it and then reports result code 0 with a null
 * message to the dialog's callback.
 */
package app.dialog;

import android.view.View;

public class ResultDismissListener implements View.OnClickListener {
    public final CenteredDialog dialog;

    public ResultDismissListener(CenteredDialog centeredDialog) {
        this.dialog = centeredDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The dialog's callback must be set before this click, since it is called without a null
        // check.
        this.dialog.callback.onResult(0, null);
    }
}
