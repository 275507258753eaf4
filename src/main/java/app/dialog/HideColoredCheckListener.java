/*
 * Saves the hide-colored toggle to the preference p_hide_colored_open, then adds the values 1 and
 * 2 to the SharedState singleton, in that order, after the preference is written.
 */
package app.dialog;

import android.widget.CompoundButton;

import app.util.PrefUtils;
import app.util.SharedState;

public final class HideColoredCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsDialog owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefUtils.putBoolean(owner.activity, "p_hide_colored_open", isChecked);
        SharedState.getInstance().add(1);
        SharedState.getInstance().add(2);
    }

    public HideColoredCheckListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }
}
