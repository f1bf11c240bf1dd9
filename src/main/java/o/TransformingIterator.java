/*
 * Wraps an iterator and passes each element it yields through transform, which a subclass
 * supplies.
 */
package o;

import java.util.Iterator;

abstract class TransformingIterator<F, T> implements Iterator<T>
{
    private Iterator<? extends F> delegate;
    
    TransformingIterator(final Iterator<? extends F> delegate) {
        this.delegate = delegate;
    }
    
    abstract T transform(final F from);
    
    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }
    
    @Override
    public final T next() {
        // The element is transformed lazily, one step at a time, on each call to next.
        return this.transform(this.delegate.next());
    }
    
    @Override
    public final void remove() {
        // Removal goes to the wrapped iterator, so it removes the source element that was last
        // returned.
        this.delegate.remove();
    }
}
