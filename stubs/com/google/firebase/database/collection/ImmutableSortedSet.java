package com.google.firebase.database.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for firebase-database-collection's ImmutableSortedSet (not served): a set sorted by its
 * comparator that never changes; b (remove, under its R8 name) gives a new set.
 */
public class ImmutableSortedSet<T> implements Iterable<T> {
    private final Comparator<T> comparator;
    private final TreeSet<T> elements;

    public ImmutableSortedSet(List<T> elements, Comparator<T> comparator) {
        this.comparator = comparator;
        this.elements = new TreeSet<>(comparator);
        this.elements.addAll(elements);
    }

    public boolean contains(T element) {
        return elements.contains(element);
    }

    /**
     * This set without the element; this same set when it is absent.
     */
    public ImmutableSortedSet<T> b(T element) {
        if (!elements.contains(element)) {
            return this;
        }
        TreeSet<T> rest = new TreeSet<>(elements);
        rest.remove(element);
        return new ImmutableSortedSet<>(new ArrayList<>(rest), comparator);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableSet(elements).iterator();
    }
}
