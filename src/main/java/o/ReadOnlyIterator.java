/*
 * Base iterator whose remove always throws UnsupportedOperationException, leaving subclasses to
 * supply hasNext and next.
 */
package o;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
