/*
 * Click listener that dismisses its ClickableButtonDialog at once, without calling closeCallback;
 * the dialog sets it on its cancel button.
 */
package app.dialog;

import android.view.View;

public class ClickableDialogDismissListener implements View.OnClickListener {
    public final ClickableButtonDialog dialog;

    public ClickableDialogDismissListener(ClickableButtonDialog clickableButtonDialog) {
        this.dialog = clickableButtonDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
