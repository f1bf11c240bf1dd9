package o

class MapEntryIterator<K, V>(keyValueStore: KeyValueStore<K, V>) :
    BufferIterator<K, V>() {
    /**
     * Returns the next key/value pair as a [MutableMap.MutableEntry] object.
     */
    override fun next(): MutableMap.MutableEntry<K, V> {
        // Advance a whole pair first; from index 0 this reads the key at 0 and its value at 1.
        index += 2
        // Keys and values sit side by side in the buffer.
        @Suppress("UNCHECKED_CAST")
        return MutableEntry(store, buffer[index - 2] as K, buffer[index - 1] as V)
    }

    private val store: KeyValueStore<K, V> = keyValueStore
}
