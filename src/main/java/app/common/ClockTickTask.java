/*
 * A TimerTask that advances the server clock by one second each time it runs.
 */
package app.common;

import java.util.TimerTask;

/**
 * Moves the server clock on by one second; scheduled once a second.
 */
public final class ClockTickTask extends TimerTask {
    public final ServerClock clock;

    public ClockTickTask(ServerClock clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        // This advances the static ServerClock.time, shared by all instances, without going
        // through the clock field. Sixty runs add 60000 ms.
        ServerClock.time += 1000L;
    }
}
