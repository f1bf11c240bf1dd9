package o;

import java.util.Arrays;

public final class TimestampedRingBuffer<V> {
    private long[] timestamps = new long[10];
    public V[] values = (V[])new Object[10];
    public int head;
    public int size;

    public TimestampedRingBuffer() {
        this((byte) 0);
    }

    private TimestampedRingBuffer(byte b) {}

    public final synchronized void add(long timestamp, V value) {
        final int originalSize = size;

        // We need to clear the buffer if a timestamp is added which is the same as or older than
        // the newest one that is already in the buffer.
        if (originalSize > 0) {
            final int tailIndex = (head + originalSize - 1) % values.length;
            if (timestamp <= timestamps[tailIndex]) {
                synchronized (this) {
                    this.head = 0;
                    this.size = 0;
                    Arrays.fill(values, null);
                }
            }
        }

        // Grow the buffer if needed
        final int capacity = values.length;
        if (size >= capacity) {
            final int newCapacity = capacity << 1;
            final long[] newTimestamps = new long[newCapacity];
            final Object[] newValues = new Object[newCapacity];
            final int tailSize = capacity - head;
            System.arraycopy(timestamps, head, newTimestamps, 0, tailSize);
            System.arraycopy(values, head, newValues, 0, tailSize);
            if (head > 0) {
                System.arraycopy(timestamps, 0, newTimestamps, tailSize, head);
                System.arraycopy(values, 0, newValues, tailSize, head);
            }
            this.timestamps = newTimestamps;
            this.values = (V[]) newValues;
            this.head = 0;
        }

        // Add the value to both arrays.
        final int insertIndex = (head + size) % values.length;
        timestamps[insertIndex] = timestamp;
        values[insertIndex] = value;

        size++;
    }

    public final synchronized int size() {
        return size;
    }

    public final synchronized V poll() {
        return size == 0 ? null : removeHead();
    }

    public final synchronized V pollBefore(long pollTimestamp) {
        return poll(pollTimestamp, true);
    }

    /**
     * Get the value whose timestamp is closest to poll timestamp.
     */
    public final synchronized V pollNearest(long pollTimestamp) {
        return poll(pollTimestamp, false);
    }

    private V poll(long pollTimestamp, boolean restrictedToFutureEntries) {
        V toReturn = null;
        long closestEntryDistance = Long.MAX_VALUE;
        while (size > 0) {
            long headTimestamp = timestamps[head];
            long distance = pollTimestamp - headTimestamp;
            if (distance < 0) {
                // Distance can only be less than zero if the next buffer entry is after the poll
                // timestamp. If we're restricting to future entries then we must stop there.
                if (restrictedToFutureEntries) {
                    break;
                }
                // Else if we're doing closest entry matching, we want the least historical distance.
                distance = -distance;
                if (distance >= closestEntryDistance) {
                    break;
                }
            }
            closestEntryDistance = distance;
            toReturn = removeHead();
        }
        return toReturn;
    }

    private V removeHead() {
        if (size <= 0) {
            throw new IllegalStateException();
        }
        V value = values[head];
        values[head] = null;
        head = (head + 1) % values.length;
        size--;
        return value;
    }
}
