/*
 * Shared callbacks for fire-and-forget work. One class serves both RxJava and Play services task
 * APIs, and each named instance sets the log tag under which its failures are written.
 */
package app.common;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Ends of background work whose outcome nobody waits for, as Rx callbacks or as listeners of a
 * Play services task: completion or success does nothing, a failure is logged under the work's
 * name.
 */
public final class ErrorConsumer implements Action, Consumer<Throwable>, OnSuccessListener<Object>, OnFailureListener {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer("Task");
    public static final ErrorConsumer LAST_PRODUCT = new ErrorConsumer("LastProduct");
    public static final ErrorConsumer FAV_PRODUCTS = new ErrorConsumer("FavProducts");
    public static final ErrorConsumer CART_RULES = new ErrorConsumer("CartRules");
    public static final ErrorConsumer SMS_RETRIEVER = new ErrorConsumer("SmsRetriever");

    private final String name;

    /**
     * The constructor is private, so only the named instances exist; a new kind of work needs a
     * new constant.
     */
    private ErrorConsumer(String name) {
        this.name = name;
    }

    @Override
    public void run() {
    }

    @Override
    public void accept(Throwable throwable) {
        // The error is only logged and never rethrown, so the stream or task ends quietly.
        Log.e(name, "failed", throwable);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Exception exception) {
        Log.e(name, "failed", exception);
    }
}
