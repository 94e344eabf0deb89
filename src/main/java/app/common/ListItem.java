/*
 * Holds one immutable long id, set once at construction.
 */
package app.common;

/** A list row with a stable id (see ItemDiffCallback: same id means same item). */
public class ListItem {

  public final long id;

  public ListItem(long id) {
    this.id = id;
  }
}
