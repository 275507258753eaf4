/*
 * Click listener that dismisses its ButtonPairDialog at once; the dialog sets it on its cancel
 * button.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ButtonPairDialog dialog;

    public DismissClickListener(ButtonPairDialog buttonPairDialog) {
        this.dialog = buttonPairDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
