package app.dialog;

import android.view.View;

/**
 * Closes the item dialog without running its callback.
 */
public class DismissItemDialogClickListener implements View.OnClickListener {
    public final ItemDialog dialog;

    public DismissItemDialogClickListener(ItemDialog itemDialog) {
        this.dialog = itemDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
