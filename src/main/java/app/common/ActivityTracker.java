/*
 * One process-wide instance that records event tokens in the order they arrive, plus a foreground
 * flag that onResume and onPause set.
 */
package app.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the attribution tracker the app reports to (Adjust), which is not rebuilt here: it
 * keeps the event tokens it is given, in order, and whether the app is in the foreground, instead
 * of sending them.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * A copy-on-write list, so tokens can be added from any thread while other threads iterate
     * over it.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * volatile, so a change made on one thread is seen by readers on other threads.
     */
    public volatile boolean resumed;

    private ActivityTracker() {
    }

    public static ActivityTracker get() {
        return INSTANCE;
    }

    public static void trackEvent(String eventToken) {
        INSTANCE.events.add(eventToken);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
