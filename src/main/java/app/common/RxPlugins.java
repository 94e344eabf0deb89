/*
 * Minimal RxJava hooks: building a scheduler from a callable, an assembly hook that passes
 * observables through, and reporting of errors that have nowhere to go. reportUndeliverable prints
 * the error and then hands it to the current thread's uncaught exception handler.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class RxPlugins {

    public static TaskScheduler createScheduler(Callable<TaskScheduler> defaultScheduler) {
        try {
            TaskScheduler scheduler = defaultScheduler.call();
            // A null result becomes a NullPointerException, which the catch block rethrows through
            // wrapOrThrow like any other failure.
            Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static <T> Observable<T> onAssembly(Observable<T> observable) {
        // Returns the observable unchanged, so no assembly hook is applied.
        return observable;
    }

    public static void reportUndeliverable(Throwable ex) {
        if (ex == null) {
            ex = new NullPointerException(
                    "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These known bug types are reported as they are. Anything else, such as an
            // IOException, is wrapped in UndeliverableException.
            boolean b = ex instanceof OnErrorNotImplementedException
                    || ex instanceof MissingBackpressureException
                    || ex instanceof IllegalStateException || ex instanceof NullPointerException
                    || ex instanceof IllegalArgumentException
                    || ex instanceof CompositeException;
            if (!b) {
                ex = new UndeliverableException(ex);
            }
        }

        ex.printStackTrace();

        Thread thread = Thread.currentThread();
        // getUncaughtExceptionHandler returns the thread's own handler, or its thread group when
        // no handler is set, so the report is delivered there.
        thread.getUncaughtExceptionHandler().uncaughtException(
                thread, ex);
    }

}
