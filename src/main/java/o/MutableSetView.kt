/*
 * Declares a set of E that adds no members beyond Set and Collection.
 */
package o

import kotlin.collections.Collection

interface MutableSetView<E> :
    Set<E>,
    Collection<E>
