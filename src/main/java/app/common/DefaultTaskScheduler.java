/*
 * A scheduler whose workers only track whether they were disposed; each createWorker call gives a
 * fresh, independent worker.
 */
package app.common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The default TaskScheduler. The first one made is kept as sharedState; DisplayUtils hands out
 * later schedulers as views of it (MultiTypeHandler kind 17).
 */
public final class DefaultTaskScheduler extends TaskScheduler {
    public static volatile DefaultTaskScheduler sharedState;

    public DefaultTaskScheduler() {
        // The lock makes the null check and the assignment one step, so when two schedulers are
        // built at once only one becomes sharedState, and later ones never replace it.
        synchronized (DefaultTaskScheduler.class) {
            if (sharedState == null) {
                sharedState = this;
            }
        }
    }

    @Override
    public Worker createWorker() {
        return new SimpleWorker();
    }

    /**
     * A worker that is live until disposed.
     */
    public static final class SimpleWorker extends Worker {
        private final AtomicBoolean disposed = new AtomicBoolean();

        @Override
        public void dispose() {
            disposed.set(true);
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
