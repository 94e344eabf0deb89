/*
 * Collects the value of the last matching code, or null.
 */
package app.common;

/** The result of looking a code up among CodeEntry values: the value of the last match, or null. */
public final class CodeLookup {

  /**
   * Each later match overwrites this value.
   */
  public String matchedValue;
}
