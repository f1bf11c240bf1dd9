package o

import kotlin.collections.Map

/**
 * Map container whose [builder] is a mutable map that can [Builder.build] a new container.
 */
interface MutableMapContainer<K, V> : Map<K, V> {
    fun builder(): Builder<K, V>

    /**
     * Edits go through the MutableMap methods, and build produces a container from them.
     */
    interface Builder<K, V>: MutableMap<K, V> {
        fun build(): MutableMapContainer<K, V>
    }
}
