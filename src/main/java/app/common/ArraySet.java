package app.common;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Hashes stay sorted ascending with array parallel to them, so array[i] has hash hashes[i], and
 * only the first size slots are live. Lookups are binary searches, and inserts and removals shift
 * the tail. Only the static caches are locked, so one instance must not be changed from several
 * threads without outside locking.
 */
public final class ArraySet<E> implements Collection<E>, Set<E> {
    /**
     * The minimum amount by which the capacity of a ArraySet will increase.
     */
    private static final int BASE_SIZE = 4;

    /**
     * Maximum number of entries to have in each cache.
     */
    private static final int CACHE_SIZE = 10;

    /**
     * Caches of small array objects to avoid spamming garbage.  The cache
     * Object[] variable is a pointer to a linked list of array objects.
     * The first entry in the array is a pointer to the next array in the
     * list; the second entry is a pointer to the int[] hash code array for it.
     */
    public static Object[] baseArrayCache;
    /**
     * Each cache holds at most CACHE_SIZE arrays. baseArrayCache holds only length-4 arrays and
     * smallArrayCache only length-8 ones.
     */
    public static int baseArrayCacheSize;
    public static Object[] smallArrayCache;
    public static int smallArrayCacheSize;

    public static final int[] emptyInts = new int[0];
    public static final Object[] emptyObjects = new Object[0];

    public int[] hashes;
    public Object[] array;
    public int size;

    public MapCollections<E, E> mapCollections;

    /**
     * Only sizes 4 and 8 come from the caches. Any other size, or an empty cache, allocates fresh
     * arrays. A reused array has its link and hashes slots cleared before use.
     */
    public final void allocArrays(final int size) {
        if (size == BASE_SIZE) {
            synchronized (ArraySet.class) {
                if (baseArrayCache != null) {
                    final Object[] array = baseArrayCache;
                    this.array = array;
                    baseArrayCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[0] = array[1] = null;
                    --baseArrayCacheSize;
                    return;
                }
            }
        } else if (size == BASE_SIZE * 2) {
            synchronized (ArraySet.class) {
                if (smallArrayCache != null) {
                    final Object[] array = smallArrayCache;
                    this.array = array;
                    smallArrayCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[0] = array[1] = null;
                    --smallArrayCacheSize;
                    return;
                }
            }
        }

        hashes = new int[size];
        this.array = new Object[size];
    }

    /**
     * Create ArraySet.
     */
    public ArraySet() {
        this(0);
    }

    /**
     * Create ArraySet with a given initial capacity.
     */
    public ArraySet(final int capacity) {
        if (capacity == 0) {
            hashes = emptyInts;
            this.array = emptyObjects;
        } else {
            allocArrays(capacity);
        }
        size = 0;
    }

    /**
     * Make the set empty.  All storage is released.
     */
    public void clear() {
        if (size != 0) {
            freeArrays(hashes, array, size);
            hashes = emptyInts;
            this.array = emptyObjects;
            size = 0;
        }
    }

    /**
     * If the other set's contains throws NullPointerException or ClassCastException, the sets
     * count as not equal and the exception does not propagate.
     */
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof Set))
            return false;

        final Set<?> set = (Set<?>) object;

        if (size != set.size())
            return false;

        try {
            for (int i = 0; i < size; i++) {
                if (!set.contains(array[i]))
                    return false;
            }
        } catch (final NullPointerException ignored) {
            return false;
        } catch (final ClassCastException ignored) {
            return false;
        }
        return true;
    }

    /**
     * The sum of element hashes, with null counting as 0. This matches the Set contract, so equal
     * sets of any implementation agree.
     */
    public int hashCode() {
        final int[] hashes = this.hashes;
        int result = 0;
        for (int i = 0, s = size; i < s; i++) {
            result += hashes[i];
        }
        return result;
    }

    /**
     * Return the index of a key in the set.
     *
     * @param key The key to search for.
     * @param hash The hash of the key.
     * @return Returns the index of the key if it exists, else a negative integer.
     */
    public final int indexOf(final Object key, final int hash) {
        // Worked example: with hashes [3, 5, 5, 9] and a new key of hash 5 equal to neither entry,
        // the result is ~3, so the key goes at index 3 after the run of 5s.
        final int N = size;

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return ~0;
        }

        int index = ContainerHelpers.binarySearch(hashes, N, hash);

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (key.equals(array[index])) {
            return index;
        }

        // Search for a matching key after the index.
        int end;
        for (end = index + 1; end < N && hashes[end] == hash; end++) {
            if (key.equals(array[end])) return end;
        }

        // Search for a matching key before the index.
        int i;
        for (i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(array[i])) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    /**
     * Returns the index of a null key, or a negative number if not found.
     */
    public final int indexOfNull() {
        // Null is stored under hash 0, so it sits among other keys whose hash is 0.
        final int N = size;

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return ~0;
        }

        int index = ContainerHelpers.binarySearch(hashes, N, 0);

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[index]) {
            return index;
        }

        // Search for a matching key after the index.
        int end;
        for (end = index + 1; end < N && hashes[end] == 0; end++) {
            if (null == array[end]) return end;
        }

        // Search for a matching key before the index.
        int i;
        for (i = index - 1; i >= 0 && hashes[i] == 0; i--) {
            if (null == array[i]) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    /**
     * Add the entry {@code value} to the set.
     *
     * @return Returns {@code true} if {@code value} was not already in the
     * set.
     */
    @Override
    public boolean add(final E value) {
        int hash;
        int index;
        if (null == value) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOf(value, hash);
        }
        if (index >= 0) {
            return false;
        }

        index = ~index;
        // Growth: empty goes to 4, and a full set of 4 goes to 8. From 8 up it grows by half, e.g.
        // 8 to 12 and 12 to 18.
        if (size >= hashes.length) {
            final int n = size >= BASE_SIZE * 2 ? size + (size >> 1)
                    : (size >= BASE_SIZE ? (BASE_SIZE * 2) : BASE_SIZE);

            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(n);

            if (hashes.length > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, array, 0, oarray.length);
            }

            // The old arrays go to the cache only after their contents are copied, because
            // freeArrays overwrites slots 0 and 1 with cache links.
            freeArrays(ohashes, oarray, size);
        }

        if (index < size) {
            System.arraycopy(hashes, index, hashes, index + 1, size - index);
            System.arraycopy(array, index, array, index + 1, size - index);
        }

        hashes[index] = hash;
        array[index] = value;
        size++;
        return true;
    }

    /**
     * Perform a {@link #add(Object)} of all values in {@code collection}
     *
     * @param collection The collection whose contents are to be added.
     */
    public boolean addAll(final Collection<? extends E> collection) {
        // Capacity is raised once to current size plus collection size. This can leave room unused
        // when the collection has duplicates or items already present.
        final int N = collection.size() + size;
        boolean result = false;
        if (hashes.length < N) {
            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(N);
            if (size > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, size);
                System.arraycopy(oarray, 0, array, 0, size);
            }
            freeArrays(ohashes, oarray, size);
        }
        for (final E e : collection) {
            result |= add(e);
        }
        return result;
    }


    /**
     * Removes the entry at the given index.  Returns the value previously stored at that index.
     *
     * @param index The index to remove.
     */
    @SuppressWarnings("unchecked")
    public E removeAt(final int index) {
        final Object old = array[index];
        // Removing the last element returns both arrays to a cache when their length is 4 or 8.
        if (size <= 1) {
            // Now empty.
            freeArrays(hashes, array, size);
            hashes = emptyInts;
            array = emptyObjects;
            size = 0;
        } else {
            // Shrinks when capacity exceeds 8 and under a third of it is used. The new capacity is
            // 1.5 times the size before removal, with 8 as the minimum: capacity 36 with size 11
            // becomes 16.
            if (hashes.length > (BASE_SIZE * 2) && size < hashes.length / 3) {
                // Shrinking by 1/3 at this time.
                final int n = size > (BASE_SIZE * 2) ? size + (size >> 1) : (BASE_SIZE * 2);
                final int[] ohashes = hashes;
                final Object[] oarray = array;
                // The old arrays are longer than 8, so they could never enter a cache and are
                // simply dropped.
                allocArrays(n);
                --size;
                if (index > 0) {
                    System.arraycopy(ohashes, 0, hashes, 0, index);
                    System.arraycopy(oarray, 0, array, 0, index);
                }
                if (index < size) {
                    System.arraycopy(ohashes, index + 1, hashes, index, size - index);
                    System.arraycopy(oarray, index + 1, array, index, size - index);
                }
            } else {
                size--;
                if (index < size) {
                    System.arraycopy(hashes, index + 1, hashes, index, size - index);
                    System.arraycopy(array, index + 1, array, index, size - index);
                }
                // Clearing the vacated slot releases the reference to the removed element.
                array[size] = null;
            }
        }
        return (E) old;
    }

    /**
     * Remove the specified value, if it is present.
     *
     * @return Returns true if the value was present, else false.
     */
    @Override
    public boolean remove(final Object object) {
        final int index = indexOf(object);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * Remove all values in {@code collection} that exist in this set.
     *
     * @param collection The collection whose contents are to be removed.
     */
    @Override
    public boolean removeAll(final Collection<?> collection) {
        boolean result = false;
        for (final Object o : collection) {
            result |= remove(o);
        }
        return result;
    }

    /**
     * Return whether the value exists in the set.
     *
     * @param value the value to check for
     */
    @Override
    public boolean contains(final Object value) {
        return indexOf(value) >= 0;
    }

    /**
     * Returns true if the set contains all of the elements of
     * the specified collection.
     *
     * @param collection the collection to be checked for containment in this set.
     * @return Returns {@code true} if every element in the collection is present in the
     * set, {@code false} if it does not.
     */
    @Override
    public boolean containsAll(final Collection<?> collection) {
        for (final Object o : collection) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return whether this set has no items.
     */
    @Override
    public boolean isEmpty() {
        return size <= 0;
    }

    /**
     * Return the int index of {@code value} in the set,
     * or a negative number if not present.
     *
     * @param value The value to search for.
     * @return Returns a non-negative integer giving the index of the value
     * if it exists, else a negative integer as described by
     * {@link ContainerHelpers#binarySearch(int[], int, int)}.
     */
    public int indexOf(final Object value) {
        return null == value
                ? indexOfNull()
                : indexOf(value, value.hashCode());
    }

    @Override
    public Iterator<E> iterator() {
        // The adapter and its key set view are created on first use and reused by later iterators.
        if (mapCollections == null) {
            mapCollections = new ArraySetMapAdapter(this);
        }
        MapCollections<E, E> collections = mapCollections;
        if (collections.keySet == null) {
            collections.keySet = collections.new KeySet();
        }
        return collections.keySet.iterator();
    }


    /**
     * Retain only the elements in this set that are contained in the
     * specified collection.  In other words, remove any element not
     * contained in the specified collection.
     * <p>
     * This implementation walks this set from the last index down,
     * removing each element that is not contained in the specified collection.
     *
     * @param collection the collection containing element to be retained in this set.
     * @return {@code true} if this set changed as a result of the call.
     */
    @Override
    public boolean retainAll(final Collection<?> collection) {
        boolean result = false;
        // Walking from the end keeps unvisited indexes valid while removeAt shifts later entries
        // down.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(array[i])) {
                removeAt(i);
                result = true;
            }
        }
        return result;
    }

    /**
     * Return the number of items in this set.
     */
    @Override
    public int size() {
        return size;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Object[] toArray() {
        final Object[] result = new Object[size];
        System.arraycopy(array, 0, result, 0, size);
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation returns an array containing all the elements
     * of this set, in index order, stored in
     * consecutive elements of the array, starting with index {@code 0}.
     *
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] toArray(T[] array) {
        if (array.length < size) {
            array =
                    (T[]) Array.newInstance(array.getClass().getComponentType(),
                            size);
        }
        System.arraycopy(this.array, 0, array, 0, size);
        // As Collection.toArray requires, the slot just past the copied elements is nulled when
        // the given array is larger.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    /**
     * This implementation returns a string of the form "{value1, value2, ..., valueN}"
     */
    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }

        final StringBuilder sb = new StringBuilder(size * 14);
        sb.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            final Object value = array[i];
            // Prevents endless recursion when the set contains itself.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Arrays are kept only at length 4 or 8, and only while the matching cache holds fewer than
     * 10. Slot 0 links to the previous head and slot 1 holds the hashes. Slots 2 to size - 1 are
     * nulled so a cached array keeps no element alive; slots from size on must already be null.
     */
    public static void freeArrays(final int[] hashes, final Object[] array, final int size) {
        if (hashes.length == BASE_SIZE * 2) {
            synchronized (ArraySet.class) {
                if (smallArrayCacheSize < CACHE_SIZE) {
                    array[0] = smallArrayCache;
                    array[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    smallArrayCache = array;
                    ++smallArrayCacheSize;
                }
            }
        } else if (hashes.length == BASE_SIZE) {
            synchronized (ArraySet.class) {
                if (baseArrayCacheSize < CACHE_SIZE) {
                    array[0] = baseArrayCache;
                    array[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    baseArrayCache = array;
                    ++baseArrayCacheSize;
                }
            }
        }
    }
}
