/*
 * Subclasses supply the size, indexed entry reads and removal, and the views here turn those into
 * standard collection behaviour. ArrayIterator walks indexes 0 to size-1 and reads the key or
 * value slot chosen by offset. Removing an entry shifts the later ones down, so the iterator steps
 * back one index to stay in step.
 */
package app.common;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * AndroidX collection's MapCollections: collection views over an array-backed map or set, reading
 * it through the col* methods.
 */
public abstract class MapCollections<K, V> {

  /**
   * Slot for a key view; KeySet is an inner class, so an instance can only be created from a
   * MapCollections object.
   */
  public KeySet keySet;

  public abstract int colGetSize();

  /** The key (offset 0) or value (offset 1) at index. */
  public abstract Object colGetEntry(int index, int offset);

  public abstract void colRemoveAt(int index);

  /** The keys; its iterator can remove. */
  public final class KeySet extends AbstractSet<K> {
    @Override
    public Iterator<K> iterator() {
      return new ArrayIterator<>(0);
    }

    @Override
    public int size() {
      return colGetSize();
    }
  }

  final class ArrayIterator<T> implements Iterator<T> {
    final int offset;
    int size;
    int index;
    boolean canRemove;

    ArrayIterator(int offset) {
      this.offset = offset;
      // The size is read once here and afterwards lowered only by remove, so the walk ends after
      // that many entries.
      this.size = colGetSize();
    }

    @Override
    public boolean hasNext() {
      return index < size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      Object result = colGetEntry(index, offset);
      index++;
      // Allows exactly one remove per call to next.
      canRemove = true;
      return (T) result;
    }

    @Override
    public void remove() {
      if (!canRemove) {
        throw new IllegalStateException();
      }
      // Example: after next returns index 2, index is 3; remove steps back to 2 and deletes that
      // entry, and the following next reads the entry that moved into slot 2.
      index--;
      size--;
      canRemove = false;
      colRemoveAt(index);
    }
  }
}
