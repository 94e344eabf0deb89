/*
 * Creates a StringBuilder already holding the given start text, ready for appending.
 */
package app.common;

/** Starts a StringBuilder with a given text, as the compiler's string concatenation does. */
public final class Strings {

  private Strings() {}

  public static StringBuilder newBuilder(String start) {
    return new StringBuilder(start);
  }
}
