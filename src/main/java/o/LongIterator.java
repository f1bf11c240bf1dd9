/*
 * Iterates primitive long values without boxing; peekLong returns the next value without
 * advancing.
 */
package o;

import java.util.NoSuchElementException;

public interface LongIterator {
    /**
     * Shared instance whose hasNext is always false, so both reads throw.
     */
    LongIterator EMPTY = new LongIterator() {

        @Override
        public final boolean hasNext() {
            return false;
        }

        @Override
        public final long nextLong() {
            throw new NoSuchElementException();
        }

        @Override
        public final long peekLong() {
            throw new NoSuchElementException();
        }
    };

    boolean hasNext();

    long nextLong();

    long peekLong();
}
