/*
 * Wraps a primitive int iterator and yields only the values its predicate accepts. hasNext looks
 * ahead by pulling source values until one passes, caching it in current and setting peeked.
 * nextInt hands out that cached value and clears peeked, so the next call looks ahead again. E.g.
 * source 1, 2, 3 with an even-only predicate: hasNext reads 1, rejects it, reads 2 and returns
 * true; nextInt returns 2.
 */
package o;

import java.util.NoSuchElementException;

public final class FilteringIntIterator extends PrimitiveIterators.IntIterator {
    private int current;
    private boolean hasNextValue;
    /**
     * True while current and hasNextValue hold a look-ahead result not yet consumed, so repeated
     * hasNext calls don't read the source again.
     */
    private boolean peeked;
    private final PrimitiveIterators.IntIterator source;
    private final IntPredicate predicate;

    public FilteringIntIterator(PrimitiveIterators.IntIterator source, IntPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean hasNext() {
        if (!this.peeked) {
            // Skip source values until one passes the predicate or the source runs out.
            while (true) {
                if (this.source.hasNext()) {
                    int nextValue = this.source.nextInt();
                    this.current = nextValue;
                    if (this.predicate.test(nextValue)) {
                        this.hasNextValue = true;
                        break;
                    }
                } else {
                    this.hasNextValue = false;
                    break;
                }
            }
            this.peeked = true;
        }
        return this.hasNextValue;
    }

    @Override
    public final int nextInt() {
        if (!this.peeked) {
            // Calling nextInt without a prior hasNext does the look-ahead itself.
            this.hasNextValue = hasNext();
        }
        if (this.hasNextValue) {
            this.peeked = false;
            return this.current;
        }
        // Reached once the source is exhausted with no accepted value left.
        throw new NoSuchElementException();
    }
}
