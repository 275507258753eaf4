/*
 * Sends events to Firebase Analytics once init has fetched its instance; until then analytics is
 * null and both send methods skip silently.
 */
package app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker implements Tracker {
    public FirebaseAnalytics analytics;

    @Override
    public void init(Application application) {
        this.analytics = FirebaseAnalytics.getInstance(application);
    }

    @Override
    public void logEventWithInfo(String event, String info) {
        if (this.analytics != null) {
            Bundle params = new Bundle();
            // The info string travels under the single key "p1".
            params.putString("p1", info);
            this.analytics.logEvent(event, params);
        }
    }

    @Override
    public void send(String event) {
        if (this.analytics != null) {
            // An empty bundle, so the event is logged with no parameters.
            Bundle params = new Bundle();
            this.analytics.logEvent(event, params);
        }
    }
}
