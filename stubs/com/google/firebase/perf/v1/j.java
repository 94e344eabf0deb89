package com.google.firebase.perf.v1;

/**
 * Stand-in for Firebase Performance's PerfSession proto under its R8-shortened name j
 * (firebase-perf is not served): a session id and whether the session is verbose.
 */
public final class j {
    public final String sessionId;
    public final boolean verbose;

    public j(String sessionId, boolean verbose) {
        this.sessionId = sessionId;
        this.verbose = verbose;
    }
}
