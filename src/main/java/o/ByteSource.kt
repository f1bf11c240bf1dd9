package o

import okio.Buffer as SegmentBuffer
import okio.Timeout as IoTimeout
import java.io.Closeable
import java.io.IOException

/**
 * Must be closed after use; both close and read may throw IOException.
 */
public interface ByteSource : Closeable {
    @Throws(IOException::class)
    public override fun close()

    @Throws(IOException::class)
    public fun read(sink: SegmentBuffer, byteCount: Long): Long

    public fun timeout(): IoTimeout
}
