/*
 * Base for a Set that forwards to a delegate Set supplied by subclasses; equals and hashCode go to
 * the delegate, while the standard helpers compute set equality, hash and removeAll on this set
 * itself through Guava's Sets.
 */
package app.common;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

public abstract class ForwardingSet<E> extends ForwardingCollection<E> implements Set<E> {
    public ForwardingSet() {
    }

    @Override
    public boolean equals(Object object) {
        return object == this || this.delegate().equals(object);
    }

    @Override
    public int hashCode() {
        return delegate().hashCode();
    }

    public boolean standardEquals(Object object) {
        return com.google.common.collect.Sets.equalsImpl(this, object);
    }

    public int standardHashCode() {
        return com.google.common.collect.Sets.hashCodeImpl(this);
    }

    @Override
    public boolean standardRemoveAll(Collection<?> collections) {
        // A null collection fails with a NullPointerException before Guava runs.
        return com.google.common.collect.Sets.removeAllImpl(this, Objects.requireNonNull(collections));
    }

    @Override
    public abstract Set<E> delegate();
}
