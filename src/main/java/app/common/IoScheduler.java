package app.common;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for database and file work.
 */
public final class IoScheduler {
    public static final Scheduler IO = Schedulers.io();

    private IoScheduler() {
    }
}
