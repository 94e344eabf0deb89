/*
 * Wraps another executor so that each submitted task runs inside a guard that logs any Exception
 * it throws instead of passing it on.
 */
package app.common;

import java.util.concurrent.Executor;

public class CallbackExecutor implements Executor {

    public final Executor delegate;

    public CallbackExecutor(Executor executor) {
        this.delegate = executor;
    }

    @Override
    public void execute(Runnable r) {
        // The task is wrapped when it is submitted, so the delegate only ever receives
        // SafeRunnable instances.
        delegate.execute(new SafeRunnable(r));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch(Exception e) {
                GeoUtils.logError("Executor", "Background execution failure.", e);
            }
        }
    }

}
