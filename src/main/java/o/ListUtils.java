/*
 * Offers one helper that strips nulls from a list, giving an empty list for null input.
 */
package o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class ListUtils {
    // Removes null elements, copying the list first when it cannot be changed in place.
    public static <T> java.util.List<T> nonNullList(java.util.List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        // The caller's own list is changed and returned; if removal throws
        // UnsupportedOperationException, the nulls are removed from an ArrayList copy instead.
        try {
            if (list.contains(null)) {
                list.removeAll(Collections.singleton(null));
            }
            return list;
        } catch (UnsupportedOperationException unused) {
            Collection<T> copy = new ArrayList<>(list);
            if (copy.contains(null)) {
                copy.removeAll(Collections.singleton(null));
            }
            return (java.util.List<T>) copy;
        }
    }
}
