package com.google.firebase.database.collection;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Stand-in for firebase-database-collection's ImmutableSortedMap (not served): a map sorted by its
 * comparator that never changes; remove gives a new map.
 */
public class ImmutableSortedMap<K, V> {
    private final Comparator<K> comparator;
    private final TreeMap<K, V> entries;

    /**
     * Nothing here adds entries, so every map stays empty; Firebase's ImmutableSortedMap gains
     * entries through insert.
     */
    protected ImmutableSortedMap(Comparator<K> comparator) {
        this(comparator, new TreeMap<>(comparator));
    }

    private ImmutableSortedMap(Comparator<K> comparator, TreeMap<K, V> entries) {
        this.comparator = comparator;
        this.entries = entries;
    }

    public V get(K key) {
        return entries.get(key);
    }

    /**
     * This map without the key; this same map when the key is absent.
     */
    public ImmutableSortedMap<K, V> remove(K key) {
        if (!entries.containsKey(key)) {
            return this;
        }
        TreeMap<K, V> copy = new TreeMap<>(entries);
        copy.remove(key);
        return new ImmutableSortedMap<>(comparator, copy);
    }

    public int size() {
        return entries.size();
    }
}
