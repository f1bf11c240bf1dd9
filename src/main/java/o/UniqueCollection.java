package o;

import java.util.Collection;
import java.util.Set;

/**
 * A Collection that can also hand back its elements as a Set.
 */
public interface UniqueCollection<E> extends Collection<E> {
    /**
     * Returns the elements of this collection as a set.
     */
    Set<E> asSet();
}
