/*
 * An Action whose run declares no checked exception, so callers need no try block.
 */
package app.common;

import io.reactivex.functions.Action;

/**
 * Work run once, off or on the caller's thread.
 */
public interface TaskRunnable extends Action {
    @Override
    void run();
}
