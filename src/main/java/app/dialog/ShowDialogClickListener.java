/*
 * Click listener on the settings dialog that opens the consent dialog again. It sets
 * AppConfig.consentRequested and then shows a ConsentDialog for the settings dialog's activity. It
 * passes true and a ConsentCallback built from an empty listener and that activity.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.config.AppConfig;

import app.consent.CallbackHolder;
import app.consent.ConsentCallback;
import app.consent.ConsentDialog;

public class ShowDialogClickListener implements View.OnClickListener {
    public final SettingsDialog settingsDialog;

    public ShowDialogClickListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override
    public void onClick(View view) {
        final Activity activity = this.settingsDialog.activity;
        // Anonymous listener with no members of its own.
        final CallbackHolder.CallbackListener listener = new CallbackHolder.CallbackListener() {
        };
        // The flag is set before the dialog is shown.
        AppConfig.consentRequested = true;
        new ConsentDialog(activity, true, new ConsentCallback(listener, activity)).show();
    }
}
