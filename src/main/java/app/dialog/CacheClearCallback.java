/*
 * ActionListener for the settings dialog that, on confirm, deletes the cache directory of the
 * dialog's activity; cancel does nothing.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;

import app.callback.ActionListener;

import app.util.AppUtils;

import java.io.File;

public class CacheClearCallback implements ActionListener {
    public final SettingsDialog settingsDialog;

    public CacheClearCallback(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override
    public void onConfirm() {
        Context context = this.settingsDialog.activity;
        try {
            File cacheDir = context.getCacheDir();
            // Skipped when the platform returns no cache directory or the path is not a directory.
            if (cacheDir != null && cacheDir.isDirectory()) {
                AppUtils.deleteDir(cacheDir);
            }
        } catch (Exception e) {
            Log.w("browser", "Error clearing cache");
        }
    }

    @Override
    public void onCancel() {
    }
}
