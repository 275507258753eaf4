/*
 * Tap handler that opens a ColorPickerDialog on the owning settings activity and sets a
 * ConfirmCallback bound to the same settings dialog as its color-change listener.
 */
package app.dialog;

import android.view.View;

public final class ShowPromptClickListener implements View.OnClickListener {
    public final SettingsDialog owner;

    @Override
    public final void onClick(View view) {
        SettingsDialog settingsDialog = owner;
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(settingsDialog.activity);
        colorPickerDialog.listener = new ConfirmCallback(settingsDialog);
        colorPickerDialog.show();
    }

    public ShowPromptClickListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }
}
