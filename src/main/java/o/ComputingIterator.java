/*
 * Base for lazy iterators: subclasses implement computeNext to set hasNextValue and nextValue.
 * hasNext computes the first value once, and next returns the held value after precomputing the
 * following one.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ComputingIterator<T> implements Iterator<T> {
  private boolean ready;
  public boolean hasNextValue;
  public T nextValue;

  @Override
  public boolean hasNext() {
    if (!ready) {
      computeNext();
      ready = true;
    }
    return hasNextValue;
  }

  @Override
  public T next() {
    if (!ready) {
      hasNext();
    }
    if (!hasNextValue) {
      throw new NoSuchElementException();
    }
    final T currentValue = nextValue;
    computeNext();
    if (!hasNextValue) {
      // Once the iterator is exhausted, the reference is cleared so the last element returned is
      // no longer held.
      nextValue = null;
    }
    return currentValue;
  }

  protected abstract void computeNext();

  @Override
  public void remove() {
    throw new UnsupportedOperationException("remove not supported");
  }
}
