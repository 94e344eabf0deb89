/*
 * Pairs a TypedMarker with a supplier; get delegates each call to the current provider, which is
 * volatile so a reassigned supplier is seen by other threads.
 */
package app.common;

public class LazyProvider<T> implements ExecutorSupplier<T> {
    public static final int UNINITIALIZED = 0;
    public TypedMarker<T> factory;
    public volatile ExecutorSupplier<T> provider;

    public LazyProvider(TypedMarker<T> marker, ExecutorSupplier<T> executorSupplier) {
        this.factory = marker;
        this.provider = executorSupplier;
    }

    @Override
    public T get() {
        return this.provider.get();
    }
}
