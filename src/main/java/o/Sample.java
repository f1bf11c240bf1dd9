/*
 * An immutable value holding an index, flags, a timestamp, a count, a data object and two long
 * times.
 */
package o;

public final class Sample {
    public final int index;
    public final int flags;
    public final Timestamp timestamp;
    public final int count;
    public final Object data;
    public final long time;
    public final long duration;

    public Sample(int index) {
        // Index-only form: flags -1, null timestamp and data, count 0, and both times one above
        // Long.MIN_VALUE.
        this(index, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public Sample(int index, int flags, Timestamp timestamp, int count, Object data, long time, long duration) {
        this.index = index;
        this.flags = flags;
        this.timestamp = timestamp;
        this.count = count;
        this.data = data;
        this.time = time;
        this.duration = duration;
    }
}
