/*
 * Joins a text with any value's string form; a null value appears as null.
 */
package app.common;

/** String concatenation as the compiler emits it for text plus a value. */
public final class StringHelper {

  private StringHelper() {}

  public static String concat(String text, Object value) {
    return text + value;
  }
}
