package app.dialog;

import android.view.View;

/**
 * The privacy row of the settings: shows the policy text in an AlertDialogView.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final SettingsDialog owner;

    public PrivacyClickListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogView dialogView = new AlertDialogView(owner.activity);
        dialogView.setCancelable(true);
        dialogView.show();
    }
}
