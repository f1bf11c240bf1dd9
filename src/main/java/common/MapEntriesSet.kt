/*
 * Exposes a map's entries as a read-only set whose size and contains query the backing
 * HashMapStore directly, so they reflect its current contents. Iteration walks entries from the
 * map's root.
 */
package common

/**
 * Read-only set view over the entries of [map].
 */
public class MapEntriesSet<K, V>(
  private val map: HashMapStore<K, V>,
) : AbstractSet<Map.Entry<K, V>>(), ReadOnlySet<Map.Entry<K, V>> {
  public override val size: Int
    get() = map.size

  public override fun contains(element: Map.Entry<K, V>): Boolean {
    val value = map[element.key]
    return if (value != null) {
      value == element.value
    } else {
      // A null lookup means either an absent key or a key mapped to null, and containsKey
      // separates the two cases. So an entry (k, null) matches only when k is present.
      element.value == null && map.containsKey(element.key)
    }
  }

  public override fun iterator(): Iterator<Map.Entry<K, V>> =
      EntriesIterator(map.root)
}
