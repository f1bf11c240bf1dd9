package app;

/**
 * An open addressing hash table.
 */
public final class ObjectHashTable<T> {

    // Golden-ratio multiplier used to spread hash codes.
    private static final int HASHING_MAGIC = -0x61c88647;
    private final float loadFactor;
    public int mask;
    public int threshold;
    public T[] table;
    public int size;

    /**
     * Creates a table with a capacity of 16 holding objects.
     */
    public ObjectHashTable() {
        this((byte) 0);
    }

    private ObjectHashTable(byte unused) {
        this.loadFactor = 0.75f;
        // Smallest power of 2 that is >= 16.
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
        // numberOfLeadingZeros(15) is 28, so capacity = 1 << 4 = 16, mask 15 and threshold 12.
        this.mask = capacity - 1;
        this.threshold = (int) (capacity * 0.75f);
        //noinspection unchecked
        this.table = (T[]) new Object[capacity];
    }

    /**
     * Deletes the entry at pos by pulling later keys of the probe run back into the gap, so
     * lookups never stop early at a hole; always returns true.
     */
    public final boolean shiftKeys(int pos, T[] map, int mask) {
        this.size--;

        while (true) {
            int last = pos;
            for (pos = pos + 1 & mask; ; pos = pos + 1 & mask) {
                Object key = map[pos];
                if (key == null) {
                    map[last] = null;
                    return true;
                }

                int hash = key.hashCode() * HASHING_MAGIC;
                // Must match the slot formula used to place keys, or keys shift to wrong slots.
                int slot = (hash ^ hash >>> 16) & mask;
                // Move the key back only when its home slot lies outside the cyclic range (last,
                // pos]; the second branch covers wrap-around.
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    map[last] = (T) key;
                    break;
                }
            }
        }
    }
}
