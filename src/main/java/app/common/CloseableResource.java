/*
 * A Closeable type that adds no members of its own.
 */
package app.common;

import java.io.Closeable;

public interface CloseableResource extends Closeable{}
