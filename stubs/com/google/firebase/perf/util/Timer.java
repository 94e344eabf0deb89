package com.google.firebase.perf.util;

/**
 * Stand-in for Firebase Performance's Timer (firebase-perf is not served): the moment it was made,
 * as wall-clock microseconds (a), and b, the microseconds from it to a later timer
 * (getDurationMicros, under its R8-shortened name), measured on the monotonic clock.
 */
public class Timer {
    public final long a;
    private final long highResMicros;

    public Timer() {
        this.a = System.currentTimeMillis() * 1000L;
        this.highResMicros = System.nanoTime() / 1000L;
    }

    public long b(Timer end) {
        return end.highResMicros - highResMicros;
    }
}
