/*
 * Wraps a Runnable so that anything it throws is logged at SEVERE, with the delegate's
 * description, and then propagated.
 */
package app.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogExceptionRunnable implements Runnable {

    public static final Logger logger = Logger.getLogger(LogExceptionRunnable.class.getName());
    public final Runnable delegate;

    public LogExceptionRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            this.delegate.run();
        } catch (Throwable t) {
            logger.log(
                    Level.SEVERE,
                    LogMessageBuilder.start("Exception while executing runnable ").append(delegate).toString(),
                    t);
            // Unchecked exceptions and errors are rethrown as they are. Any other Throwable is
            // wrapped in an AssertionError, so the caller always sees the failure.
            com.google.common.base.Throwables.throwIfUnchecked(t);
            throw new AssertionError(t);
        }
    }

    @Override
    public String toString() {
        return LogMessageBuilder.start("LogExceptionRunnable(").append(delegate).append(")").toString();
    }
}
