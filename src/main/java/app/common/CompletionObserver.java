/*
 * Callback contract for work with no result: it receives a subscription handle, a completion or an
 * error.
 */
package app.common;

public interface CompletionObserver {

    void onComplete();

    void onSubscribe(Disposable d);

    void onError(Throwable e);
}
