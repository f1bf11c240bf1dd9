/*
 * Serves segment lookups from a table of byte offsets, sizes, start times and durations, shifted
 * in time by a fixed offset. Every table entry counts as available from segment 0, and the index
 * is explicit. Time conversions go both ways: a search adds the offset to the requested time, and
 * getTimeUs subtracts it again.
 */
package o;

public final class LongOffsetSource implements SegmentIndex {
    private final ChunkTable source;
    private final long offset;

    public LongOffsetSource(ChunkTable data, long offset) {
        this.source = data;
        this.offset = offset;
    }

    @Override
    public final UriRange getSegmentRange(long segmentNum) {
        ChunkTable table = this.source;
        // Segment numbers are cast to int to index the table arrays, and the range carries no URI.
        return new UriRange(null, table.offsets[(int) segmentNum], table.sizes[(int) segmentNum]);
    }

    @Override
    public final long getSegmentNum(long timeUs, long durationUs) {
        // With offset 1000, a request for 2500 searches the table's timesUs for 3500.
        return PlayerUtil.binarySearchFloor(this.source.timesUs, timeUs + this.offset, true);
    }

    @Override
    public final long getFirstAvailableSegmentNum(long durationUs, long nowUs) {
        return 0;
    }

    @Override
    public final long getSegmentCount(long durationUs) {
        return this.source.count;
    }

    @Override
    public final long getAvailableSegmentCount(long durationUs, long nowUs) {
        return this.source.count;
    }

    @Override
    public final long getTimeUs(long segmentNum) {
        // With offset 1000 and a stored start of 3000, the reported time is 2000.
        return this.source.timesUs[(int) segmentNum] - this.offset;
    }

    @Override
    public final long getFirstSegmentNum() {
        return 0;
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }

    @Override
    public final long getDurationUs(long segmentNum, long durationUs) {
        return this.source.durationsUs[(int) segmentNum];
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long durationUs, long nowUs) {
        // time not set
        return -9223372036854775807L;
    }
}
