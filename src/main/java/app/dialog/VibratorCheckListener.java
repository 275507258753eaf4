/*
 * Each time the vibration switch changes, its checked state is stored under the "p_vibrator_open"
 * preference, using the owning settings dialog's activity as the context.
 */
package app.dialog;

import android.widget.CompoundButton;

import app.util.PrefUtils;

public final class VibratorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsDialog owner;

    public VibratorCheckListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefUtils.putBoolean(owner.activity, "p_vibrator_open", isChecked);
    }
}
