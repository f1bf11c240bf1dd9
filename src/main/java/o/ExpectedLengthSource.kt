/*
 * Wraps a delegate source and throws IOException unless it yields exactly limit bytes. Each read
 * adds its result to count. Bounded mode clamps requests to the bytes still owed and returns -1 at
 * limit, while unbounded mode lets overflow happen and trims it afterward.
 */
package o

import java.io.IOException
import o.BuiltInsBinaryVersion
import o.getReferredType
import o.toULongOrNull

/** Forwards reads and fails unless the delegate yields exactly [limit] bytes. */
class ExpectedLengthSource(delegate: getReferredType, private val limit: Long, private val bounded: Boolean) : toULongOrNull(delegate) {
    private var count: Long = 0L

    @Throws(IOException::class)
    override fun read(source: BuiltInsBinaryVersion, byteCount: Long): Long {
        var byteCount = byteCount
        // Once count exceeds limit, later calls request 0 bytes and then throw again.
        if (this.count > this.limit) {
            byteCount = 0
        } else if (this.bounded) {
            val remaining = this.limit - this.count
            if (remaining == 0L) return -1
            byteCount = Math.min(byteCount, remaining)
        }
        val read = super.read(source, byteCount)
        if (read != -1L) {
            this.count += read
        }
        // Example: unbounded, limit 10, count 8; a 5-byte read makes count 13, so the 3 surplus
        // bytes are trimmed and the read throws.
        if (this.count < this.limit && read == -1L || this.count > this.limit) {
            if (read > 0 && this.count > this.limit) {
                // Drop the bytes past the expected length from the target buffer.
                val pos = source.native_onBookmarkMouseUpEvent - (this.count - this.limit)
                val buffer = BuiltInsBinaryVersion()
                buffer.findIgnoreUnknownProperties(source as getReferredType)
                source.write(buffer, pos)
                buffer.OverwritingInputMerger(buffer.native_onBookmarkMouseUpEvent)
            }
            throw IOException("expected " + this.limit + " bytes but got " + this.count)
        }
        return read
    }
}
