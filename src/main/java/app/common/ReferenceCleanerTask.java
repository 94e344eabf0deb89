/*
 * Runs either the cleaner loop or one task of a SerialExecutor2, depending on which constructor
 * built it; each constructor sets only the fields its kind uses and leaves the others null. The
 * loop blocks on the reference queue and cleans every reference the collector queues, while the
 * executor task marks its thread as running, runs the task and then has the executor start the
 * next one.
 */
package app.common;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Two ML Kit background tasks, chosen by the constructor: the cleaner loop (kind 0), which cleans
 * each collected reference until none is watched any more, and one task of a SerialExecutor2
 * (kind 1), which runs it and then lets the executor start the next one.
 */
public final class ReferenceCleanerTask implements Runnable {
    public final int kind;
    public final ReferenceQueue<Object> queue;
    public final Set<ReferenceCleaner.CleanerReference> references;
    public final SerialExecutor2 executor;
    public final Runnable task;

    public ReferenceCleanerTask(ReferenceQueue<Object> queue, Set<ReferenceCleaner.CleanerReference> references) {
        this.kind = 0;
        this.queue = queue;
        this.references = references;
        this.executor = null;
        this.task = null;
    }

    public ReferenceCleanerTask(SerialExecutor2 executor, Runnable task) {
        this.kind = 1;
        this.queue = null;
        this.references = null;
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The set is checked before each blocking wait, so the loop ends once nothing is
            // watched.
            while (!references.isEmpty()) {
                try {
                    ((ReferenceCleaner.CleanerReference) queue.remove()).clean();
                } catch (InterruptedException e) {
                    // keep waiting while references are watched
                }
            }
        } else {
            // Records the running thread for the executor while the task runs.
            executor.runningThread.set(Thread.currentThread());
            try {
                task.run();
            } finally {
                // In finally so a throwing task still clears the marker and does not stall the
                // tasks queued after it.
                executor.runningThread.set(null);
                executor.runNext();
            }
        }
    }
}
