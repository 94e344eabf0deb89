/*
 * wrap reuses an existing wrapper, or else creates an anonymous subclass backed by the given
 * iterable. Every operation goes through resolve, which yields the delegate when one is present
 * and otherwise the wrapper itself. Subclasses using the no-argument constructor must therefore
 * implement iterator. filter chains by returning a new wrapper over a FilteringIterable, and
 * toImmutableSet copies the resolved elements.
 */
package app.common;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;

import java.util.Iterator;
import java.util.Objects;

/**
 * Fluent wrapper around an Iterable, offering filtering and conversion to an
 * immutable set.
 */
public abstract class IterableWrapper<E> implements Iterable<E> {

	public static <E> IterableWrapper<E> wrap(Iterable<E> wrapped) {
		if (wrapped instanceof IterableWrapper) {
			return (IterableWrapper<E>) wrapped;
		}
		return new IterableWrapper<E>(wrapped) {
			public Iterator<E> iterator() {
				return wrapped.iterator();
			}
		};
	}

	public final Optional<Iterable<E>> delegate;

	public IterableWrapper(Iterable<E> delegate) {
		// A null delegate throws. A wrapper passed as its own delegate is stored as absent;
		// resolve then returns the wrapper itself either way.
		this.delegate = Optional.fromNullable(this == Objects.requireNonNull(delegate) ? null : delegate);
	}

	public IterableWrapper() {
		this.delegate = Optional.absent();
	}

	public final IterableWrapper<E> filter(Predicate<? super E> pred) {
		Iterable<E> unfiltered = resolve();
		Objects.requireNonNull(unfiltered);
		Objects.requireNonNull(pred);
		return wrap(new FilteringIterable<>(unfiltered, pred));
	}

	public final ImmutableSet<E> toImmutableSet() {
		return ImmutableSet.copyOf(resolve());
	}

	public final Iterable<E> resolve() {
		return delegate.or(this);
	}

	public String toString() {
		Iterator<E> it = resolve().iterator();
		if (!it.hasNext())
			return "[]";
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		for (;;) {
			E e = it.next();
			sb.append(e);
			if (!it.hasNext())
				return sb.append(']').toString();
			sb.append(',').append(' ');
		}
	}
}
