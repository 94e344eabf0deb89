/*
 * Turns an iterator of F into one of T by calling transform on each element only when next is
 * called. hasNext and remove go unchanged to the backing iterator, so their results and exceptions
 * are that iterator's.
 */
package app.common;

import java.util.Iterator;

/**
 * An iterator that walks another and hands out each element transformed (Guava's
 * TransformedIterator); remove removes from the backing iterator.
 */
public abstract class IteratorWrapper<F, T> implements Iterator<T> {
    public final Iterator<? extends F> backingIterator;

    public IteratorWrapper(Iterator<? extends F> backingIterator) {
        this.backingIterator = backingIterator;
    }

    public abstract T transform(F from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final T next() {
        // Each call transforms again; no result is cached.
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
