/*
 * Asks for confirmation before clearing the cache: a tap opens a ConfirmDialog with the localized
 * tips text and routes its result to a CacheClearCallback bound to the same settings dialog.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.view.View;

public final class ClearCacheClickListener implements View.OnClickListener {
    public final SettingsDialog owner;

    @Override
    public final void onClick(View view) {
        SettingsDialog settingsDialog = owner;
        ConfirmDialog confirmDialog = new ConfirmDialog(settingsDialog.activity, settingsDialog.activity.getResources().getString(R.string.str_clear_cache_tips));
        confirmDialog.callback = new CacheClearCallback(settingsDialog);
        confirmDialog.show();
    }

    public ClearCacheClickListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }
}
