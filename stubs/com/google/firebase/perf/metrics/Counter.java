package com.google.firebase.perf.metrics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Firebase Performance's trace counter (firebase-perf is not served): its name (a) and
 * its count (a(), getCount under its R8-shortened name).
 */
public class Counter {
    public final String a;
    private final AtomicLong count = new AtomicLong();

    public Counter(String name) {
        this.a = name;
    }

    /**
     * Always 0 here, as nothing raises the count; Firebase Performance's counters grow through
     * increment calls.
     */
    public long a() {
        return count.get();
    }
}
