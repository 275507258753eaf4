package app.util;

/**
 * The short vibration given when a button is released.
 */
public class TaskManager {
    public static final TaskManager instance = new TaskManager();

    public void run() {
        if (DimensionUtils.appContext != null) {
            DimensionUtils.runDelayed(DimensionUtils.appContext, 30L);
        }
    }
}
