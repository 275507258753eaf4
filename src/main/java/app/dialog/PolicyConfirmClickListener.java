/*
 * On confirm, logs a policy confirmation event, stores 1 under the privacy key in the preferences
 * from PrefUtils.getPreferences, and then dismisses the owning PolicyDialog.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;

import app.analytics.AnalyticsManager;
import app.util.PrefUtils;

/**
 * 政策确认的点击监听器
 */
public class PolicyConfirmClickListener implements View.OnClickListener {
    public final PolicyDialog owner;

    public PolicyConfirmClickListener(PolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.instance.sendEvent("policy_page_confirm");
        SharedPreferences sp = PrefUtils.getPreferences(owner.activity, null);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sp:privacy:show", 1);
        // commit writes synchronously, so the flag is stored before the dialog is dismissed.
        editor.commit();
        owner.dismiss();
    }
}
