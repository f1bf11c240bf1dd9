/*
 * Exposes random-access data, supplied by a subclass through readAt and computeSize, as ByteReader
 * views that each keep their own position. Every reader's read goes through the shared companion
 * read, which copies bytes straight into the writable chunks of a ByteQueue. Opening a reader
 * raises a shared count under the owner's lock. The subclass's onLastReaderClosed runs once the
 * source is closed and that count has reached zero, whichever of the two happens last.
 */
package o

import java.io.Closeable
import java.io.IOException
import kotlin.math.min

/** Random-access bytes that hand out positioned readers; the data is released once it and all its readers are closed. */
abstract class ByteStreamSource(readOnly: Boolean) : Closeable {
    private val isReadOnly: Boolean = false
    /**
     * Number of readers from newSource not yet closed; it is only read or written while holding
     * this object's lock.
     */
    private var openCount: Int = 0
    private var closed: Boolean = false

    companion object {
        @JvmStatic
        fun read(byteStreamSource: ByteStreamSource, offset: Long, byteQueue: ByteQueue, byteCount: Long): Long {
            require(
                byteCount >= 0,
                { "byteCount < 0: $byteCount" })
            var currentOffset = offset
            val endOffset = currentOffset + byteCount
            // Fill the queue chunk by chunk until byteCount bytes are read or the data ends.
            while (currentOffset < endOffset) {

                val writableSegment = byteQueue.writableChunk(1)

                val bytesRead = byteStreamSource.readAt(
                    currentOffset,
                    writableSegment.data,
                    writableSegment.limit,
                    min(endOffset - currentOffset, (8192 - writableSegment.limit).toLong()).toInt()
                )
                // At end of data, a chunk that received no bytes is unlinked from the queue and
                // returned to the pool, so no empty chunk is left behind.
                if (bytesRead == -1) {
                    if (writableSegment.pos == writableSegment.limit) {
                        byteQueue.head = writableSegment.pop()
                        ChunkPool.recycle(writableSegment)
                    }
                    return if (offset == currentOffset) -1 else currentOffset - offset
                }
                // The chunk's limit and the queue's dataSize both advance by the same amount, so
                // the queue counts exactly the bytes that arrived.
                writableSegment.limit += bytesRead
                currentOffset += bytesRead.toLong()
                val dataSize = byteQueue.dataSize
                byteQueue.dataSize = dataSize + bytesRead.toLong()

            }
            return currentOffset - offset
        }
    }

    @Throws(IOException::class)
    fun size(): Long {
        // Only the closed check holds the lock; computeSize runs outside it.
        synchronized(this) {
            check(!closed) { "closed" }
        }
        return computeSize()
    }

    @Throws(IOException::class)
    protected abstract fun computeSize(): Long

    @Throws(IOException::class)
    protected abstract fun readAt(offset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int): Int

    @Throws(IOException::class)
    fun newSource(offset: Long): ByteReader {
        // The closed check and the count increment share one lock, so close() cannot release the
        // data between the check and the creation of the reader.
        synchronized(this) {
            check(!closed) { "closed" }
            openCount++
        }
        return PositionedReader(this, offset)
    }

    @Throws(IOException::class)
    protected abstract fun onLastReaderClosed(): Unit

    @Throws(IOException::class)
    override fun close() {
        // Repeat calls return at once, and while readers are still open the release is left to the
        // last of them.
        synchronized(this) {
            if (closed) {
                return
            }
            closed = true
            if (openCount != 0) {
                return
            }
        }
        // Runs outside the lock.
        onLastReaderClosed()
    }

    private class PositionedReader(
        private val owner: ByteStreamSource,
        private var position: Long) : ByteReader {
        private var closed: Boolean = false

        override fun timeout(): TimeLimit= TimeLimit.NONE

        /**
         * Because each reader keeps its own position, readers over one source read independently;
         * on -1 the position stays where it was.
         */
        override fun read(byteQueue: ByteQueue, byteCount: Long): Long {

            check(!closed) { "closed" }

            val bytesRead = ByteStreamSource.read(owner, position, byteQueue, byteCount)

            if (bytesRead != -1L) position += bytesRead
            return bytesRead
        }

        @Throws(IOException::class)
        override fun close() {
            if (closed) return
            closed = true
            // Release happens here only when this was the last open reader and the owner is
            // already closed; otherwise the owner's close() does it.
            synchronized(owner) {
                owner.openCount--

                if (owner.openCount != 0 || !owner.closed) return
            }
            owner.onLastReaderClosed()
        }
    }
}
