/*
 * Returns each value from a flat key-value array, stepping two slots per call.
 */
package o;

public final class ValueIterator<K, V> extends KeyValueArrayIterator<K, V, V> {
    @Override public V next() {
        int start = index;
        int end = dataSize;
        index += 2;
        return (V) buffer[index - 1];
    }
}
