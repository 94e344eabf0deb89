package app.common;

import androidx.lifecycle.Observer;

/**
 * Receives each value a live data takes while it is observed (used for one-off observers).
 */
public interface ValueObserver<T> extends Observer<T> {
}
