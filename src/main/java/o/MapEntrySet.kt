/*
 * An abstract set of map entries whose contains and remove are final and delegate to the
 * subclass's containsEntry and removeEntry.
 */
package o

import kotlin.collections.AbstractMutableSet

 abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean
    abstract fun removeEntry(element: Map.Entry<K, V>): Boolean

    final override operator fun contains(element: E): Boolean {
        // A non-entry argument yields false, while the cast is unchecked.
        return element is Map.Entry<*, *> && containsEntry(element as Map.Entry<K, V>)
    }

    final override fun remove(element: E): Boolean {
        return element is Map.Entry<*, *> && removeEntry(element as Map.Entry<K, V>)
    }
}
