package app.common;

import com.google.firebase.inject.Provider;

/**
 * Supplies a value when asked (the library's component Provider), such as the executor an ML Kit
 * task runs on.
 */
public interface ExecutorSupplier<T> extends Provider<T> {
}
