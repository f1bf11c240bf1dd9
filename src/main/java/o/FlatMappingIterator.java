/*
 * Flattens a source iterator by mapping each item to a closable iterable and yielding that
 * iterable's elements in order, through BufferedIterator's computeNext contract of setting
 * nextValue and hasNextValue. Each mapped iterable is closed before the next item is mapped, or
 * when the whole sequence ends.
 */
package o;

import java.util.Iterator;

public final class FlatMappingIterator<T, R> extends BufferedIterator<R> {
    private final Iterator<? extends T> sourceIterator;
    private final ItemMapper<? super T, ? extends ClosableIterable<? extends R>> mapper;
    private Iterator<? extends R> currentIterator;
    private ClosableIterable<? extends R> currentSource;

    public FlatMappingIterator(Iterator<? extends T> source, ItemMapper<? super T, ? extends ClosableIterable<? extends R>> mapper) {
        this.sourceIterator = source;
        this.mapper = mapper;
    }

    @Override
    public final void computeNext() {
        // The source advances only when the inner iterator is missing or drained; otherwise the
        // next element comes straight from it.
        if (currentIterator == null || !currentIterator.hasNext()) {
            while (sourceIterator.hasNext()) {
                if (currentIterator != null) {
                    if (currentIterator.hasNext()) {
                        break;
                    }
                }
                // Closing here keeps at most one mapped iterable open at a time.
                if (currentSource != null) {
                    currentSource.close();
                    currentSource = null;
                }
                T item = sourceIterator.next();
                ClosableIterable<? extends R> mapped = mapper.apply(item);
                // A null mapping is skipped; the old, exhausted iterator stays and the loop moves
                // on.
                if (mapped != null) {
                    currentIterator = mapped.iterator;
                    currentSource = mapped;
                }
                if (currentIterator != null && currentIterator.hasNext()) {
                    break;
                }
            }
            // Both levels are exhausted, so signal the end and close the last iterable.
            if (currentIterator == null || !currentIterator.hasNext()) {
                hasNextValue = false;
                if (currentSource != null) {
                    currentSource.close();
                    currentSource = null;
                }
                return;
            }
        }

        nextValue = currentIterator.next();
        hasNextValue = true;
    }
}
