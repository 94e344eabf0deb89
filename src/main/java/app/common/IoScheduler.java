/*
 * Holds RxJava's shared schedulers in constants, so background work chooses a thread pool without
 * calling Schedulers directly.
 */
package app.common;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers background work runs on: IO for database, file and network work, COMPUTATION
 * for work that only uses the processor, SERIAL for work that must run in the order it is given.
 */
public final class IoScheduler {
    public static final Scheduler IO = Schedulers.io();
    public static final Scheduler COMPUTATION = Schedulers.computation();
    /**
     * single() runs all its work on one thread, one task at a time.
     */
    public static final Scheduler SERIAL = Schedulers.single();

    private IoScheduler() {
    }
}
