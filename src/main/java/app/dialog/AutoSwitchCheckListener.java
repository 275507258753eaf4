/*
 * Persists a settings toggle: each check change writes the new boolean to the preference key
 * p_auto_switch_color through PrefUtils, using the owning dialog's activity.
 */
package app.dialog;

import android.widget.CompoundButton;

import app.util.PrefUtils;

public final class AutoSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsDialog owner;

    public AutoSwitchCheckListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefUtils.putBoolean(owner.activity, "p_auto_switch_color", isChecked);
    }
}
