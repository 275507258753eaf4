package app.dialog;

import android.view.View;

/**
 * Closes the message dialog without running its callback.
 */
public class CloseClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public CloseClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
