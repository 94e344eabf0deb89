/*
 * Lets MapCollections build its views over an ArraySet by reading its size and backing array and
 * removing through it.
 */
package app.common;

/** The MapCollections of an ArraySet: its elements are the keys (and values) of the view. */
public final class ArraySetMapAdapter<E> extends MapCollections<E, E> {

  public final ArraySet<E> set;

  public ArraySetMapAdapter(ArraySet<E> set) {
    this.set = set;
  }

  @Override
  public int colGetSize() {
    return set.size;
  }

  @Override
  public Object colGetEntry(int index, int offset) {
    // offset is ignored because key and value are the same element.
    return set.array[index];
  }

  @Override
  public void colRemoveAt(int index) {
    set.removeAt(index);
  }
}
