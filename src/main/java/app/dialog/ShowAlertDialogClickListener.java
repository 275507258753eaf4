package app.dialog;

import android.view.View;

/**
 * On each click, opens a new cancelable AlertDialogView on the owning PolicyDialog's activity and
 * leaves the policy dialog itself showing.
 */
public class ShowAlertDialogClickListener implements View.OnClickListener {
    public final PolicyDialog owner;

    public ShowAlertDialogClickListener(PolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialogView dialogView = new AlertDialogView(owner.activity);
        dialogView.setCancelable(true);
        dialogView.show();
    }
}
