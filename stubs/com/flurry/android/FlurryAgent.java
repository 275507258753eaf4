package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent: events are only logged locally, with android.util.Log.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, "logEvent " + eventId + " " + parameters);
    }

    public static class Builder {

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        /**
         * Ignores the context and key, while the real agent is set up with them.
         */
        public void build(Context context, String apiKey) {
            Log.d(TAG, "init");
        }
    }
}
