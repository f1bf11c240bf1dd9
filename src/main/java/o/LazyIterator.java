/*
 * Defers calling iterable.iterator() until the first hasNext, next or remove, then forwards every
 * call to that one iterator. Creation happens once, so later changes to which iterator the
 * iterable would return are not seen.
 */
package o;

import java.util.Iterator;

public final class LazyIterator<T> implements Iterator<T> {
    private final Iterable<? extends T> iterable;
    private Iterator<? extends T> iterator;

    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.iterator == null) {
            this.iterator = this.iterable.iterator();
        }
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        if (this.iterator == null) {
            this.iterator = this.iterable.iterator();
        }
        return this.iterator.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.iterator == null) {
            this.iterator = this.iterable.iterator();
        }
        // Calling remove first still creates the iterator, so the outcome is whatever that fresh
        // iterator does for remove before next.
        this.iterator.remove();
    }
}
