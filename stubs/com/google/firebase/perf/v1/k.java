package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Performance's TraceMetric proto under its R8-shortened name k
 * (firebase-perf is not served): a trace's name, start, duration, counters, child traces,
 * attributes and sessions. Like generated protos it is filled through its builder b (from b0());
 * the static K, L, N and P reach the fields of the message a builder holds.
 */
public final class k {
    private String name = "";
    private long clientStartTimeUs;
    private long durationUs;
    private final Map<String, Long> counters = new LinkedHashMap<>();
    private final List<k> subtraces = new ArrayList<>();
    private final Map<String, String> customAttributes = new LinkedHashMap<>();
    private final List<j> perfSessions = new ArrayList<>();

    private k() {
    }

    public static b b0() {
        return new b();
    }

    /** The counters by name, to change. */
    public static Map<String, Long> K(k message) {
        return message.counters;
    }

    /** Adds a child trace. */
    public static void L(k message, k subtrace) {
        message.subtraces.add(subtrace);
    }

    /** The custom attributes, to change. */
    public static Map<String, String> N(k message) {
        return message.customAttributes;
    }

    /** Adds the sessions. */
    public static void P(k message, List<j> sessions) {
        message.perfSessions.addAll(sessions);
    }

    private k copy() {
        k copy = new k();
        copy.name = name;
        copy.clientStartTimeUs = clientStartTimeUs;
        copy.durationUs = durationUs;
        copy.counters.putAll(counters);
        copy.subtraces.addAll(subtraces);
        copy.customAttributes.putAll(customAttributes);
        copy.perfSessions.addAll(perfSessions);
        return copy;
    }

    /**
     * Builder of k: s makes the held message (b_3) safe to change (copyOnWrite), q returns it
     * (build); a message once built is copied before the next change.
     */
    public static final class b {
        public k b_3 = new k();
        private boolean built;

        public void s() {
            if (built) {
                b_3 = b_3.copy();
                built = false;
            }
        }

        public b x(String name) {
            s();
            b_3.name = name;
            return this;
        }

        public b v(long clientStartTimeUs) {
            s();
            b_3.clientStartTimeUs = clientStartTimeUs;
            return this;
        }

        public b w(long durationUs) {
            s();
            b_3.durationUs = durationUs;
            return this;
        }

        public k q() {
            built = true;
            return b_3;
        }
    }
}
