/*
 * Describes a source of Z values that reports a size, can be reset, names its value class and
 * returns a value.
 */
package app.common;

public interface ValueProvider<Z> {

	public int getSize();

	public void reset();

	public Class<Z> getValueType();

	public Z get();
}
