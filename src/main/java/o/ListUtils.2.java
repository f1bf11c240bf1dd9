/*
 * List helpers. removeMatching compacts a list in place: it copies kept elements down to a write
 * index and then truncates the tail. If the list rejects set(), it switches to removeRemainder's
 * element-by-element removals. lastOf returns the final element, by index for lists and by walking
 * the iterator otherwise.
 */
package o;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ListUtils
{
    // Removes in place every element the filter matches; returns whether anything was removed.
    static <T> boolean removeMatching(final List<T> list, final ElementFilter<? super T> filter) {
        boolean b = false;
        int i = 0;
        // n is the write index; every slot before it holds a kept element in its original order.
        int n = 0;
        while (i < list.size()) {
            final T value = list.get(i);
            if (!filter.matches(value)) {
                if (i > n) {
                    try {
                        // Trace [a, X, b] with X matching: a stays at 0 and X is skipped. b is
                        // then set into slot 1, subList(2, 3) is cleared to leave [a, b], and i
                        // (3) ≠ n (2) makes the result true.
                        list.set(n, value);
                        ++n;
                    }
                    catch (UnsupportedOperationException ex) {
                        // The arguments go in as (write index, current index). The element at i
                        // has not moved yet and survives the fallback.
                        removeRemainder(list, filter, n, i);
                        return true;
                    }
                    catch (IllegalArgumentException ex2) {
                        removeRemainder(list, filter, n, i);
                        return true;
                    }
                }
                else {
                    ++n;
                }
            }
            ++i;
        }
        list.subList(n, list.size()).clear();
        if (i != n) {
            b = true;
        }
        return b;
    }
    
    // Fallback for lists that reject set(): removes matches after n, then the already-scanned range [i, n).
    private static <T> void removeRemainder(final List<T> list, final ElementFilter<? super T> filter, int i, int n) {
        // Removing from the highest index downward keeps the lower indices still to be visited
        // valid.
        for (int j = list.size() - 1; j > n; --j) {
            if (filter.matches(list.get(j))) {
                list.remove(j);
            }
        }
        while (--n >= i) {
            list.remove(n);
        }
    }
    
    public static <T> T lastOf(final Iterable<T> iterable) {
        if (iterable instanceof List) {
            final List<T> list = (List<T>)iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        else {
            // An empty non-list iterable fails on the first next(), which the Iterator contract
            // signals with NoSuchElementException, the same as the list branch.
            final Iterator<T> iterator = iterable.iterator();
            T t;
            do {
                t = iterator.next();
            } while (iterator.hasNext());
            return t;
        }
    }
}
