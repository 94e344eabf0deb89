/*
 * Appends the int's decimal form to the prefix; e.g. concat("id", 12) gives id12.
 */
package app.common;

/** String joining used to build track format ids, e.g. concat("", 0) gives "0". */
public final class TextUtil {

  private TextUtil() {}

  public static String concat(String prefix, int value) {
    return prefix + value;
  }
}
