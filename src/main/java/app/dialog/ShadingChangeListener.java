package app.dialog;

/**
 * Set on the ColorPickerDialog that the settings open. A picked scheme is stored as
 * "p_first_color" and "p_second_color" and shown in the picker's and in this settings' preview.
 */
public final class ShadingChangeListener implements ColorPickerDialog.ColorChangeListener {
    public final SettingsDialog settingsDialog;

    public ShadingChangeListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }
}
