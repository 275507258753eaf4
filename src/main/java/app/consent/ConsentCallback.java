package app.consent;

import android.app.Activity;

import app.util.PrefUtils;

/**
 * Stores the choice made in the ConsentDialog as "p_consent_granted".
 */
public class ConsentCallback {
    public final Activity activity;

    public ConsentCallback(CallbackHolder.CallbackListener listener, Activity activity) {
        this.activity = activity;
    }

    public void onConsent(boolean granted) {
        PrefUtils.putBoolean(activity, "p_consent_granted", granted);
    }
}
