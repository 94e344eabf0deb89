/*
 * Each iterator call filters a fresh iterator of the source, so changes to the source show on the
 * next pass and nothing is copied.
 */
package app.common;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.Iterator;

/**
 * A live view of the elements of an Iterable that the predicate accepts, in their order.
 */
public final class FilteringIterable<E> implements Iterable<E> {
    public final Iterable<E> unfiltered;
    public final Predicate<? super E> predicate;

    public FilteringIterable(Iterable<E> unfiltered, Predicate<? super E> predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public Iterator<E> iterator() {
        return Iterators.filter(unfiltered.iterator(), predicate);
    }
}
