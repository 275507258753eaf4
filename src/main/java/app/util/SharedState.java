package app.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Reload flags shared by the lists: 1 and 2 the gallery grids, 3 the art lists. A flag is set by
 * add and consumed by isNeedReload.
 */
public class SharedState {
    public static SharedState instance;

    public final Set<Integer> flags = new HashSet<>();

    public static synchronized SharedState getInstance() {
        if (instance == null) {
            instance = new SharedState();
        }
        return instance;
    }

    public synchronized void add(int key) {
        flags.add(key);
    }

    public synchronized boolean isNeedReload(int key) {
        return flags.remove(key);
    }
}
