package com.google.firebase.database.collection;

import java.util.Comparator;

/**
 * Stand-in for ImmutableSortedMap under its R8-shortened name b, as some copies call it.
 */
public abstract class b<K, V> extends ImmutableSortedMap<K, V> {
    protected b(Comparator<K> comparator) {
        super(comparator);
    }
}
