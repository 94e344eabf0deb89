/*
 * Gives every stored record a fixed record type number.
 */
package app.common;

/** Base of a stored record; the subclass gives its record type. */
public abstract class RecordBase {

  public final int type;

  public RecordBase(int type) {
    this.type = type;
  }
}
