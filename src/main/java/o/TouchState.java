/*
 * Holds timing state for one slot: first and last timestamps and a duration, each paired with a
 * boolean flag, plus its own timestamp holder and pointer set.
 */
package o;

final class TouchState {
    long firstTimestamp;
    long duration;
    long lastTimestamp;
    /**
     * Only slotIndex and the two objects are final; the timing values stay mutable.
     */
    final int slotIndex;
    /**
     * The three read flags start false by Java default.
     */
    boolean firstTimestampRead;
    boolean lastTimestampRead;
    boolean durationRead;
    final TimestampHolder timestamp;
    final PointerSet pointers;

    TouchState(final int slotIndex) {
        this.slotIndex = slotIndex;
        this.timestamp = new TimestampHolder(0L);
        // -9223372036854775807L marks a time value that is not yet set.
        this.firstTimestamp = -9223372036854775807L;
        this.lastTimestamp = -9223372036854775807L;
        this.duration = -9223372036854775807L;
        this.pointers = new PointerSet();
    }
}
