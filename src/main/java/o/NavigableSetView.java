/*
 * Adapts a source backed by a NavigableSet: toSet and toSortedSet both return that same set
 * object, so implementers only supply navigableSet().
 */
package o;

import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public interface NavigableSetView<E> extends SortedElementSource<E>, OrderedIterable<E> {
    NavigableSet<E> navigableSet();

    @Override
    default Set toSet() {
        return navigableSet();
    }

    @Override
    default SortedSet toSortedSet() {
        return navigableSet();
    }
}
