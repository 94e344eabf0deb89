/*
 * Non-instantiable holder of static list helpers that return null or an empty list instead of
 * failing.
 */
package app.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** List helpers. */
public final class ListUtils {

  private ListUtils() {}

  /** A new mutable list holding the given elements, or an empty one for null. */
  public static <T> List<T> newList(Collection<? extends T> elements) {
    return elements == null ? new ArrayList<>() : new ArrayList<>(elements);
  }

  /** The element offset places from the end (1 is the last), or null when there is none. */
  public static <T> T elementFromEnd(List<T> list, int offset) {
    // Example: size 5 and offset 1 give index 4, the last element; offset 6 gives -1, and a null
    // list also gives -1.
    int index = list == null ? -1 : list.size() - offset;
    // A null list never reaches list.size() here, because -1 fails the first test; offset 0 gives
    // index size, which fails the upper bound.
    return index >= 0 && index < list.size() ? list.get(index) : null;
  }
}
