package com.google.firebase.database.collection;

import java.util.Comparator;

/**
 * Stand-in for ArraySortedMap under its R8-shortened name a: an empty immutable sorted map ordered
 * by the given comparator.
 */
public class a<K, V> extends b<K, V> {
    public a(Comparator<K> comparator) {
        super(comparator);
    }
}
