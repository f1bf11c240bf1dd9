/*
 * Declares a closeable byte source: read moves bytes into an okio Buffer, and timeout exposes its
 * okio Timeout.
 */
package o

import okio.Buffer
import okio.Timeout
import java.io.Closeable
import java.io.IOException

public interface ByteSource : Closeable {
    @Throws(IOException::class)
    public override fun close()

    @Throws(IOException::class)
    public fun read(sink: Buffer, byteCount: Long): Long

    public fun timeout(): Timeout
}
