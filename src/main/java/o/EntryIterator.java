/*
 * Yields each key-value pair of a flat array as a KeyValueEntry, reading two adjacent slots and
 * advancing index by two.
 */
package o;

import java.util.Map;

public final class EntryIterator<K, V>
extends KeyValueArrayIterator<K, V, Map.Entry<K, V>> {
    @Override
    public Map.Entry<K, V> next() {
        int start = index;
        int end = dataSize;
        index += 2;
        return (Map.Entry) new KeyValueEntry<>(buffer[index - 2], buffer[index - 1]);
    }
}
