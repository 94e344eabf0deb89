/*
 * An immutable pair of a code and its value, used when matching codes.
 */
package app.common;

/** A code and the value it stands for, as matched by CodeMatchConsumer. */
public final class CodeEntry {

  public final String code;
  public final String value;

  public CodeEntry(String code, String value) {
    this.code = code;
    this.value = value;
  }
}
