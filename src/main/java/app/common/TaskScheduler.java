/*
 * Abstract scheduler that creates disposable workers and reports the current time in wall-clock
 * milliseconds.
 */
package app.common;

public abstract class TaskScheduler {
    public abstract Worker createWorker();

    public long now() {
        return System.currentTimeMillis();
    }

    public static abstract class Worker implements Disposable {
    }
}
