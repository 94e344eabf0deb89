package com.google.firebase.perf.internal;

import com.google.firebase.perf.v1.j;

import java.util.List;

/**
 * Stand-in for Firebase Performance's PerfSession (firebase-perf is not served): one session id and
 * whether gauges and events are collected in it (a verbose session). b builds the protos of a list
 * of sessions (buildAndSort, under its R8-shortened name).
 */
public class PerfSession {
    private final String sessionId;
    private final boolean verbose;

    public PerfSession(String sessionId, boolean verbose) {
        this.sessionId = sessionId;
        this.verbose = verbose;
    }

    /**
     * The sessions as protos, in list order except that the first verbose session is moved to the
     * front; null for an empty list.
     */
    public static j[] b(List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        j[] protos = new j[sessions.size()];
        j first = sessions.get(0).build();
        boolean swapped = false;
        for (int i = 1; i < sessions.size(); i++) {
            j proto = sessions.get(i).build();
            if (!swapped && sessions.get(i).verbose) {
                protos[0] = proto;
                protos[i] = first;
                swapped = true;
            } else {
                protos[i] = proto;
            }
        }
        if (!swapped) {
            protos[0] = first;
        }
        return protos;
    }

    private j build() {
        return new j(sessionId, verbose);
    }
}
