/*
 * One analytics backend: initialised with the application, then given events.
 */
package app.analytics;

import android.app.Application;

public interface Tracker {
    void init(Application application);

    void logEventWithInfo(String event, String info);

    void send(String event);
}
