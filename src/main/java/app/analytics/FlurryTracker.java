/*
 * Starts the Flurry agent in init with crash capture and logging on, then logs each event with a
 * parameter map. Any exception while building or sending is printed and swallowed, so a tracking
 * failure does not reach the caller.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import app.util.AppUtils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every event carries the user id under "uid", and logEventWithInfo also adds info under "info".
 */
public class FlurryTracker implements Tracker {

    public Context context;

    @Override
    public void init(Application application) {
        // Kept because both log methods need a context to look up the user id; a call before init
        // passes a null context to getUserId.
        this.context = application;
        new FlurryAgent.Builder().withCaptureUncaughtExceptions(true).withLogEnabled(true).build(application, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void logEventWithInfo(String event, String info) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("info", info);

            String uid = AppUtils.getUserId(this.context);

            params.put("uid", uid);

            FlurryAgent.logEvent(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(String event) {
        try {
            Map<String, String> params = new HashMap<>();

            String uid = AppUtils.getUserId(this.context);
            params.put("uid", uid);

            FlurryAgent.logEvent(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
