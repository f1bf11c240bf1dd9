/*
 * An Okio Sink that throws away everything written to it. Flush and close do nothing, and it never
 * times out.
 */
package o

import okio.Sink
import okio.Buffer
import okio.Timeout
import java.io.EOFException

class DiscardingSink : Sink {

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Skipping consumes the bytes from the source buffer, and Okio throws EOFException if the
        // buffer holds fewer than byteCount.
        source.skip(byteCount)
    }

    override fun flush() {
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() {
    }
}
