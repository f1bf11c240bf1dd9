/*
 * Collection view whose element set is the sorted set it supplies.
 */
package app;

import java.util.Set;
import java.util.SortedSet;

interface SortedSetView<E> extends CollectionView<E>
{
    SortedSet<E> sortedSet();
    
    @Override
    default Set elementSet() {
        return this.sortedSet();
    }
}
