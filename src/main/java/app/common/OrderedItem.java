/*
 * Holds only the sort position that places an item in a list.
 */
package app.common;

/** An item with its position in a sorted list (see ItemOrderComparator). */
public class OrderedItem {

  public int sortOrder;
}
