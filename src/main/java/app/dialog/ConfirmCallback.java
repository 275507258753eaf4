/*
 * Color-change listener for ColorPickerDialog that only holds the owning settings dialog and
 * declares no methods of its own.
 */
package app.dialog;

public final class ConfirmCallback implements ColorPickerDialog.ColorChangeListener {
    public final SettingsDialog owner;

    public ConfirmCallback(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }
}
