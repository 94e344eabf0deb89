/*
 * Dispatches on an int kind fixed at construction.
 */
package app.common;

/**
 * A TaskScheduler chosen by kind; the one kind made (17, by DisplayUtils) is the shared default
 * scheduler, DefaultTaskScheduler.sharedState, and gives out its workers.
 */
public final class MultiTypeHandler extends TaskScheduler {
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Worker createWorker() {
        // Any other kind constructs without error but fails here, on the first createWorker call,
        // with an IllegalStateException.
        if (kind != 17) {
            throw new IllegalStateException("Unknown scheduler kind " + kind);
        }
        return DefaultTaskScheduler.sharedState.createWorker();
    }

    @Override
    public long now() {
        // now ignores kind, so even an unsupported kind reports the shared scheduler's time.
        return DefaultTaskScheduler.sharedState.now();
    }
}
