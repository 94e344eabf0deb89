/*
 * Process-wide holder of the server time and the timer that advances it. time is static and
 * volatile, so any thread reads the latest tick without locking.
 */
package app.common;

import java.util.Timer;

/**
 * The backend's clock: the server time last received, moved on once a second by the timer, so the
 * app can tell the server's current time without asking again. 0 until the server has answered.
 */
public final class ServerClock {
    public static final ServerClock INSTANCE = new ServerClock();

    /** The server's current time, in milliseconds since the epoch. */
    public static volatile long time;

    /** Ticks the clock; replaced whenever a new server time arrives. */
    public Timer timer;

    private ServerClock() {
    }
}
