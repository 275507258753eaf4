package app.consent;

import android.app.Activity;

import app.util.PrefUtils;

/**
 * Stores the choice made in the ConsentDialog as "p_consent_granted" and passes it on.
 */
public class ConsentCallback {
    public final CallbackHolder.CallbackListener listener;
    public final Activity activity;

    public ConsentCallback(CallbackHolder.CallbackListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void onConsent(boolean granted) {
        PrefUtils.putBoolean(activity, "p_consent_granted", granted);
        if (listener != null) {
            listener.onConsentChanged(granted);
        }
    }
}
