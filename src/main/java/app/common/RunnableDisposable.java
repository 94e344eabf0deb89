/*
 * Runs its runnable once on the first dispose, and counts as disposed once the runnable is gone.
 */
package app.common;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A disposable that runs its runnable when disposed, only the first time (RxJava's
 * RunnableDisposable, which the served RxJava keeps package-private).
 */
public final class RunnableDisposable implements DisposableHandle {
    private final AtomicReference<Runnable> runnable;

    public RunnableDisposable(Runnable runnable) {
        this.runnable = new AtomicReference<>(runnable);
    }

    @Override
    public void dispose() {
        // getAndSet is atomic, so when dispose races on several threads only one gets the runnable
        // and runs it.
        Runnable action = runnable.getAndSet(null);
        if (action != null) {
            action.run();
        }
    }

    @Override
    public boolean isDisposed() {
        // Also true when built with a null runnable, since nothing is left to run.
        return runnable.get() == null;
    }

    @Override
    public String toString() {
        // Shows null as the runnable once disposed.
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + runnable.get() + ")";
    }
}
