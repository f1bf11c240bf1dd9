/*
 * Wraps a byte source and passes its data through an internal buffer, changing very short frame
 * delays on the way. Each read fills the buffer through requireBytes, scans it for the marker,
 * forwards everything up to and including the marker unchanged, then checks the five bytes after
 * it and either patches the delay or leaves them for the next search to forward.
 */
package common

import java.io.IOException
import okio.ByteString.Companion.decodeHex

// Rewrites frame delays below 2 to 10 in each block that starts with the 00 21 F9 04 marker.
class GifFrameDelaySource(source: DataSource) : ForwardingDataSource(source) {
    private val buffer = DataBuffer()
    @Throws(IOException::class)
    override fun read(sink: DataBuffer, byteCount: Long): Long {
        var byteCount = byteCount
        // Pre-fills the buffer; the result is not checked, so a short fill is handled by the
        // checks below.
        requireBytes(byteCount)

        // An empty buffer after filling means the upstream source is exhausted.
        if (buffer.size == 0L) {
            return if (byteCount == 0L) 0L else -1L
        }

        var totalBytesRead: Long = 0
        while (true) {
            val prefix = graphicControlPrefix
            var headerIndex = -1L
            do {
                headerIndex = buffer.indexOf(
                        prefix[0],
                        headerIndex + 1,
                        java.lang.Long.MAX_VALUE)
                if (headerIndex == -1L) break
                if (requireBytes(prefix.size.toLong()) &&
                        buffer.rangeEquals(headerIndex, prefix, prefix.size)) {
                    break
                }
            } while (true)

            if (headerIndex == -1L) {
                if (totalBytesRead < byteCount) {
                    // The buffer's read returns -1 when empty, so it is clamped to avoid lowering
                    // the total.
                    totalBytesRead += buffer.read(sink, byteCount - totalBytesRead).coerceAtLeast(0L)
                }
                return if (totalBytesRead == 0L) -1L else totalBytesRead
            }

            // A marker at index 6 forwards 10 bytes, so the buffer then starts at the flags byte
            // after the marker.
            totalBytesRead += buffer.read(sink, headerIndex + 4).coerceAtLeast(0L)

            if (!requireBytes(5)) {
                continue
            }

            // The fifth byte must be the zero block terminator; otherwise the bytes are left
            // unpatched.
            if (buffer.getByte(4) != 0.toByte()) {
                continue
            }

            // Little-endian delay stored in bytes 1 and 2.
            val b = (buffer.getByte(2).toUByte().toInt() shl 8) or
                    buffer.getByte(1).toUByte().toInt()

            if (b >= 2) {
                continue
            }

            // Writes the flags byte, then delay 10 as two little-endian bytes (0A 00), skipping
            // the three originals; delay bytes 01 00 (value 1) become 0A 00.
            sink.writeByte(buffer.getByte(0).toInt())
            sink.writeByte(10)
            sink.writeByte(0)
            buffer.skip(3)
            totalBytesRead += 3
        }
    }

    /**
     * Asks upstream only for the shortfall (3 buffered, 5 needed: asks for 2) and succeeds only if
     * exactly that many arrive.
     */
    private fun requireBytes(byteCount: Long): Boolean {
        if (buffer.size >= byteCount) {
            return true
        }
        return byteCount - buffer.size == super.read(buffer, byteCount - buffer.size)
    }

    companion object {
        private val graphicControlPrefix = "0021F904".decodeHex()
    }
}
