package app.common;

import android.util.Log;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Ends of background work whose outcome nobody waits for: completion does nothing, a failure is
 * logged under the work's name.
 */
public final class ErrorConsumer implements Action, Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer("Task");

    private final String name;

    private ErrorConsumer(String name) {
        this.name = name;
    }

    @Override
    public void run() {
    }

    @Override
    public void accept(Throwable throwable) {
        Log.e(name, "failed", throwable);
    }
}
