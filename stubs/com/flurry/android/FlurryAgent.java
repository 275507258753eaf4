package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent: events are only logged locally, with android.util.Log,
 * and kept in loggedEvents / loggedParams (same index) for tests to read.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static final List<String> loggedEvents = new ArrayList<>();
    public static final List<Map<String, String>> loggedParams = new ArrayList<>();

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, "logEvent " + eventId + " " + parameters);
        synchronized (loggedEvents) {
            loggedEvents.add(eventId);
            loggedParams.add(parameters);
        }
    }

    public static class Builder {

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.d(TAG, "init");
        }
    }
}
