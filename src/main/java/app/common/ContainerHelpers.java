/*
 * A static helper that cannot be instantiated. The searched array must be sorted ascending in its
 * first size slots; with duplicates, any matching index may be returned.
 */
package app.common;

/** AndroidX collection's ContainerHelpers: binary search over sorted hash arrays. */
public final class ContainerHelpers {

  private ContainerHelpers() {}

  /**
   * Index of value in the first size entries of array, or the bitwise complement of where it
   * would be inserted.
   */
  public static int binarySearch(int[] array, int size, int value) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      // The unsigned shift halves the sum correctly even when lo + hi overflows int.
      int mid = (lo + hi) >>> 1;
      int midVal = array[mid];
      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    // The result is always negative here. For example, searching {2, 4, 8} for 5 ends with lo = 2
    // and returns -3, and callers get the slot back with ~result. An empty range (size 0) returns
    // -1.
    return ~lo;
  }
}
