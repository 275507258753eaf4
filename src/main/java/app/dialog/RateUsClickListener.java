/*
 * Tap handler in settings that builds and shows a new RateUsDialog on the owning dialog's activity
 * each time it is clicked.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.util.PrefUtils;

public final class RateUsClickListener implements View.OnClickListener {
    public final SettingsDialog owner;

    @Override
    public final void onClick(View view) {
        Activity activity = owner.activity;
        PrefUtils.getBoolean(activity, "p_is_rated_us", false);
        new RateUsDialog(activity).show();
    }

    public RateUsClickListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }
}
