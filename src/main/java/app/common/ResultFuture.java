/*
 * Abstract subclass of Guava's AbstractFuture that adds no members of its own.
 */
package app.common;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class ResultFuture<V> extends AbstractFuture<V> {
}
