/*
 * Fans each event out, in list order, to every tracker held by the shared instance; with an empty
 * tracker list both methods do nothing.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager {
    public final List<Tracker> trackers = new ArrayList<>();

    public static final AnalyticsManager instance = new AnalyticsManager();

    public void sendEvent(String event) {
        for (Tracker tracker : trackers) {
            tracker.send(event);
        }
    }

    public void logEvent(String event, String info) {
        for (Tracker tracker : trackers) {
            tracker.logEventWithInfo(event, info);
        }
    }
}
