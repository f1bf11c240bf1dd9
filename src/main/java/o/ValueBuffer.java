/*
 * Records typed query arguments in parallel arrays and replays them onto another ArgumentBinder,
 * recycling instances through a shared pool keyed by capacity. obtain hands out a pooled or new
 * buffer and sets its query string and argument count, the bind methods fill slots by 1-based
 * index, bindTo replays them, and release returns the buffer to the pool. Once released, a buffer
 * may be handed to another caller by a later obtain.
 */
package o;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class ValueBuffer implements BindableQuery, ArgumentBinder {
    // Reusable instances keyed by capacity
    private static TreeMap<Integer, ValueBuffer> POOL = new TreeMap<>();
    /**
     * Pool key; fixed at construction, while size may be smaller when a larger buffer is reused.
     */
    final int capacity;
    final double[] doubleValues;
    final long[] longValues;
    final byte[][] bytesValues;
    private volatile String name;
    private int size;
    final String[] stringValues;
    /**
     * Per-slot tag: 0 unset, 1 null, 2 long, 3 double, 4 string, 5 blob; bindTo skips 0.
     */
    private final int[] types;

    public static ValueBuffer obtain(String str, int i) {
        Map.Entry<Integer, ValueBuffer> ceilingEntry;
        synchronized (POOL) {
            // ceilingEntry picks the smallest pooled capacity of at least i; asking for 3 with
            // capacities 2 and 5 pooled yields the 5 buffer, whose size becomes 3.
            ceilingEntry = POOL.ceilingEntry(i);
            if (ceilingEntry != null) {
                // Removed so the same instance is not handed out twice while in use.
                POOL.remove(ceilingEntry.getKey());
                ValueBuffer value = ceilingEntry.getValue();
                value.name = str;
                value.size = i;
                return ceilingEntry.getValue();
            }
        }
        ValueBuffer valueBuffer = new ValueBuffer(i);
        valueBuffer.name = str;
        valueBuffer.size = i;
        return valueBuffer;
    }

    private ValueBuffer(int i) {
        this.capacity = i;
        // One extra slot lets indices 1 through capacity fit; slot 0 stays unused.
        int i2 = i + 1;
        this.types = new int[i2];
        this.longValues = new long[i2];
        this.doubleValues = new double[i2];
        this.stringValues = new String[i2];
        this.bytesValues = new byte[i2][];
    }

    public final void release() {
        synchronized (POOL) {
            // A pooled buffer of equal capacity is replaced, so at most one instance per capacity
            // is kept.
            POOL.put(Integer.valueOf(this.capacity), this);
            // Trim the pool down to 10 entries once it grows past 15, dropping the largest
            if (POOL.size() > 15) {
                // With 16 entries this removes the 6 largest capacities.
                int size2 = POOL.size() - 10;
                Iterator<Integer> it = POOL.descendingKeySet().iterator();
                while (true) {
                    int i = size2 - 1;
                    if (size2 <= 0) {
                        break;
                    }
                    it.next();
                    it.remove();
                    size2 = i;
                }
            }
        }
    }

    @Override // o.BindableQuery
    public final String getQuery() {
        return this.name;
    }

    @Override // o.BindableQuery
    public final int getArgumentCount() {
        return this.size;
    }

    @Override // o.BindableQuery
    public final void bindTo(ArgumentBinder argumentBinder) {
        // Bounded by size, not capacity, so slots past the current argument count are ignored.
        for (int i = 1; i <= this.size; i++) {
            int i2 = this.types[i];
            if (i2 == 1) {
                argumentBinder.bindNull(i);
            } else if (i2 == 2) {
                argumentBinder.bindLong(i, this.longValues[i]);
            } else if (i2 == 3) {
                argumentBinder.bindDouble(i, this.doubleValues[i]);
            } else if (i2 == 4) {
                argumentBinder.bindString(i, this.stringValues[i]);
            } else if (i2 == 5) {
                argumentBinder.bindBlob(i, this.bytesValues[i]);
            }
        }
    }

    @Override // o.ArgumentBinder
    public final void bindNull(int i) {
        this.types[i] = 1;
    }

    @Override // o.ArgumentBinder
    public final void bindLong(int i, long j) {
        this.types[i] = 2;
        this.longValues[i] = j;
    }

    @Override // o.ArgumentBinder
    public final void bindDouble(int i, double d) {
        this.types[i] = 3;
        this.doubleValues[i] = d;
    }

    @Override // o.ArgumentBinder
    public final void bindString(int i, String str) {
        this.types[i] = 4;
        this.stringValues[i] = str;
    }

    @Override // o.ArgumentBinder
    public final void bindBlob(int i, byte[] bArr) {
        this.types[i] = 5;
        this.bytesValues[i] = bArr;
    }

    /**
     * Does nothing; the buffer goes back to the pool only through release.
     */
    @Override
    public final void close() {
    }
}
