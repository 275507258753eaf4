/*
 * Opens a system chooser with a plain-text message holding the app's Play Store link. The owning
 * settings dialog supplies the activity that is used both for the strings and for launching the
 * chooser.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The share row of the settings: offers the app's store link to any app that takes text.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final SettingsDialog owner;

    public ShareClickListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = owner.activity;
        // The id is read from the running package, so the link always names the installed app.
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.dlg_share_text, link));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.settings_share)));
    }
}
