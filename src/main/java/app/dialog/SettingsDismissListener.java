/*
 * Click listener that dismisses its SettingsDialog.
 */
package app.dialog;

import android.view.View;

public class SettingsDismissListener implements View.OnClickListener {
    public final SettingsDialog settingsDialog;

    public SettingsDismissListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override
    public void onClick(View view) {
        this.settingsDialog.dismiss();
    }
}
