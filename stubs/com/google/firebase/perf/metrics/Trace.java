package com.google.firebase.perf.metrics;

import com.google.firebase.perf.internal.PerfSession;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Performance's Trace (firebase-perf is not served), with its fields under
 * their R8-shortened names: c the name, j and k the start and end timers, f the counters by name,
 * e the child traces, d the sessions it ran in (guarded by itself). The stand-in only holds them.
 */
public class Trace {
    public final String c;
    public final Timer j;
    public Timer k;
    public final Map<String, Counter> f = new LinkedHashMap<>();
    public final List<Trace> e = new ArrayList<>();
    public final List<PerfSession> d = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        this.c = name;
        this.j = new Timer();
    }

    /**
     * Always empty here, since nothing fills the map; Firebase Performance's Trace fills it
     * through putAttribute.
     */
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(attributes));
    }
}
