package o

/**
 * A segment of a buffer.
 *
 * Each segment is a doubly-linked list node referencing the following and
 * preceding segments.
 *
 * Only the owner segment may write data at `limit` and beyond. A shared segment's
 * bytes are never shifted to make room.
 */
class Segment(
    /** The segment's byte array entirely contains this segment's data. */
    @JvmField val data: ByteArray,
    /** The next byte of application data byte to read in this segment.  */
    @JvmField var pos: Int,
    /** The first byte of available data ready to be written to.  */
    @JvmField var limit: Int,
    /** True if other buffers use this segment's byte array or its data is shared.  */
    @JvmField var shared: Boolean,
    /** True if this segment owns the byte array and can append to it, extending `limit`.  */
    @JvmField var owner: Boolean,
) {
    /** Next segment in a linked or circularly-linked list.  */
    @JvmField var next: Segment? = null

    /** Previous segment in a circularly-linked list.  */
    @JvmField var prev: Segment? = null

    /**
     * Empty owned, unshared segment: a fresh SIZE-byte array with pos = limit = 0.
     */
    constructor() : this(ByteArray(SIZE), 0, 0, false, true)

    /** Returns a new owned, unshared segment holding a copy of this segment's bytes.  */
    fun sharedCopy(): Segment = Segment(data.copyOf(), pos, limit, false, true)

    /** Removes this segment of a circularly-linked list and returns its successor.
     * Returns null if the list is now empty.
     */
    fun pop(): Segment? {
        // A lone node links to itself, so popping it returns null. Its self-links are rewired
        // before both are cleared.
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /** Appends `segment` after this segment in the circularly-linked list.
     * Returns the pushed segment.
     */
    fun push(segment: Segment): Segment {
        // Requires this to be in a circular list, since a null next throws NullPointerException.
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }

    /** Moves `byteCount` bytes from this segment to `sink`.  */
    fun writeTo(sink: Segment, byteCount: Int) {
        if (!sink.owner) error("only owner can write")
        // Example: pos 100, limit 8000, byteCount 200. Here 8200 exceeds 8192, but the 8100 live
        // and new bytes fit, so data shifts to index 0, limit becomes 7900, then 8100.
        if (sink.limit + byteCount > SIZE) {
            // We can't fit `byteCount` bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            if (sink.limit + byteCount - sink.pos > SIZE) throw IllegalArgumentException()
            sink.data.copyInto(sink.data, startIndex = sink.pos, endIndex = sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        // The caller keeps byteCount within limit - pos. Only the array bounds are checked, by
        // copyInto.
        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }

    companion object {
        /** Size in bytes of a segment's byte array. */
        const val SIZE = 8 * 1024
    }
}
