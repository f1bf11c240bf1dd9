/*
 * Presents the keys of a SnapshotHolder as a set whose size and membership come from the map and
 * whose iteration starts at its root.
 */
package o

class MapKeySet<K, V>(
    private val map: SnapshotHolder<K, V>
) : AbstractSet<K>(), MutableSetView<K> {
    override val size: Int get() = map.size
    override fun contains(element: K): Boolean = map.containsKey(element)
    override fun iterator(): Iterator<K> = KeyIterator(map.root)
}
