/*
 * Adds a Firebase tracker and a Flurry tracker to the shared AnalyticsManager list, then calls
 * init with the application on every tracker in that list, including any that were added earlier.
 */
package app.painting.main;

import android.app.Application;

import app.analytics.AnalyticsManager;
import app.analytics.FirebaseTracker;
import app.analytics.FlurryTracker;
import app.analytics.Tracker;

/**
 * Registers the analytics trackers and starts them, off the main thread.
 */
public class SdkInitTask implements Runnable {
    public final Application application;

    public SdkInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        AnalyticsManager manager = AnalyticsManager.instance;
        manager.trackers.add(new FirebaseTracker());
        manager.trackers.add(new FlurryTracker());
        // The trackers are initialized in list order.
        for (Tracker tracker : manager.trackers) {
            tracker.init(application);
        }
    }
}
