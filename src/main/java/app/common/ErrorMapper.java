/*
 * Turns a throwable of type T into an integer paired with a string.
 */
package app.common;

import android.util.Pair;

public interface ErrorMapper<T extends Throwable> {
    Pair<Integer, String> mapError(T t);
}
