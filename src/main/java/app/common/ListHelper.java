/*
 * Bounds-checked list read for callers that would rather get null than catch an exception.
 */
package app.common;

import java.util.List;

/** Indexed access into a list that may be too short: null instead of an exception. */
public final class ListHelper {

  private ListHelper() {}

  public static <T> T get(List<T> list, int index) {
    // Example: for a two-element list, index 2 or -1 gives null, and so does a null list.
    return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
  }
}
