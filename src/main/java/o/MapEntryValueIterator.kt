/*
 * Iterates over a state map's values by reusing the entry iteration of MapEntryIterator.
 */
package o

internal class MapEntryValueIterator<K, V>(
    earlyEntry: StateMap<K, V>,
    baseIterator: Iterator<Map.Entry<K, V>>
) : MapEntryIterator<K, V>(earlyEntry, baseIterator), MutableIterator<V> {

    override fun next(): V {
        // The entry is read before advance is called, and a null entry throws
        // IllegalStateException.
        val nextV = nextEntry() ?: throw IllegalStateException()
        advance()
        return nextV.value
    }
}
