package app.common;

import androidx.lifecycle.Observer;

/**
 * Receives each value a live data takes while it is observed.
 */
public interface ChangeObserver<T> extends Observer<T> {
}
