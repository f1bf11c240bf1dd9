/*
 * Holds an unchanging record of how long a recording lasted in nanoseconds, how many bytes it
 * recorded and its audio statistics. Equality accepts any AbstractRecordingStats and compares the
 * three values through its getters, and the hash mixes the same three values.
 */
package o;

final class RecordingStatsImpl extends AbstractRecordingStats {

    private final long durationNanos;
    private final long bytesRecorded;
    private final AudioStatistics audioStats;

    RecordingStatsImpl(long durationNanos, long bytesRecorded,
                       AudioStatistics audioStats) {
        this.durationNanos = durationNanos;
        this.bytesRecorded = bytesRecorded;
        // The exception aborts construction even though the longs were already set, so no instance
        // holds null statistics; equals and hashCode call methods on it without a check.
        if (audioStats == null) {
            throw new NullPointerException("Null audioStats");
        }
        this.audioStats = audioStats;
    }

    @Override
    public final long getRecordedDurationNanos() {
        return durationNanos;
    }

    @Override
    public final long getNumBytesRecorded() {
        return bytesRecorded;
    }

    @Override
    public final AudioStatistics getAudioStats() {
        return audioStats;
    }

    @Override
    public final String toString() {
        return "RecordingStats{"
                + "recordedDurationNanos=" + durationNanos + ", "
                + "numBytesRecorded=" + bytesRecorded + ", "
                + "audioStats=" + audioStats
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AbstractRecordingStats with the same three values counts as equal, not only this
        // class.
        if (o instanceof AbstractRecordingStats) {
            AbstractRecordingStats that = (AbstractRecordingStats) o;
            return this.durationNanos == that.getRecordedDurationNanos()
                    && this.bytesRecorded == that.getNumBytesRecorded()
                    && this.audioStats.equals(that.getAudioStats());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long h$ = 1L;
        h$ *= 1000003;
        // Folds the high 32 bits onto the low ones, e.g. 4294967301 (2^32+5) contributes 1 XOR 5 =
        // 4. The multiply between fields makes their order matter.
        h$ ^= (durationNanos >>> 32) ^ durationNanos;
        h$ *= 1000003;
        h$ ^= (bytesRecorded >>> 32) ^ bytesRecorded;
        h$ *= 1000003;
        h$ ^= audioStats.hashCode();
        return (int) h$;
    }
}
