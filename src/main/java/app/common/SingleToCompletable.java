/*
 * Turns a single-value source into a completable. Each subscription wraps the downstream observer
 * in an adapter that forwards subscription, completion and errors but drops values.
 */
package app.common;

public final class SingleToCompletable<T> extends Completable {
    public final SingleSource<T> source;

    public SingleToCompletable(SingleSource<T> singleSource) {
        this.source = singleSource;
    }

    @Override
    public void subscribeActual(CompletionObserver completionObserver) {
        this.source.subscribe(new CompletableAdapter<>(completionObserver));
    }

    public static final class CompletableAdapter<T> implements SingleObserver<T>, Disposable {
        public final CompletionObserver downstream;
        public Disposable subscription;

        public CompletableAdapter(CompletionObserver completionObserver) {
            this.downstream = completionObserver;
        }

        @Override
        public void dispose() {
            // Both dispose and isDisposed rely on onSubscribe having stored the upstream
            // Disposable first.
            this.subscription.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.subscription.isDisposed();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        /**
         * Values are discarded, and only terminal signals reach the downstream.
         */
        @Override
        public void onNext(T t) {
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.subscription = disposable;
            // The adapter itself is handed downstream, so disposing from downstream goes through
            // dispose above.
            this.downstream.onSubscribe(this);
        }
    }
}
