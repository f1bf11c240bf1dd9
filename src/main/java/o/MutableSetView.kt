package o

import kotlin.collections.Collection as ReadOnlyCollection

/**
 * Adds no mutating members, so only the read-only Set operations are available.
 */
interface MutableSetView<E> :
    Set<E>,
    ReadOnlyCollection<E>
