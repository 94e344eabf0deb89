/*
 * Queues tasks and hands them one at a time to a delegate executor, and each wrapped task triggers
 * the next when it ends. The tasks queue and active are guarded by this object's lock.
 */
package app.common;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A utility class to provide an {@link Executor} which ensures that each task is only ever
 * executed in serial.
 */
public class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor delegate;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        delegate = executor;
    }

    /**
     * Clears active when the queue is empty, so the next execute call restarts the chain.
     */
    public synchronized void scheduleNext() {
        Runnable next = tasks.poll();
        active = next;
        if (next != null) {
            delegate.execute(active);
        }
    }

    @Override
    public synchronized void execute(final Runnable command) {
        // The finally block schedules the next task even when command throws, so one failure never
        // stalls the queue.
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Starts work only when idle. For example, two submissions on an idle executor run the
        // first now and queue the second.
        if (active == null) {
            scheduleNext();
        }
    }
}
