/*
 * Exposes an okio Buffer as a java.io InputStream, consuming bytes from the buffer as they are
 * read. Closing does nothing, so the buffer stays usable.
 */
package o

import okio.Buffer
import java.io.EOFException
import java.io.InputStream

class DataBufferInputStream(buffer: Buffer) : InputStream() {

    private val buffer: Buffer

    init {
        this.buffer = buffer
    }

    @Throws(EOFException::class)
    override fun read(): Int {
        if (buffer.size > 0) {
            // Masks the byte to 0..255, so a byte of -1 comes back as 255 rather than as the
            // end-of-stream marker.
            return buffer.readByte().toInt() and 255
        }
        return -1
    }

    override fun read(array: ByteArray, offset: Int, length: Int): Int {
        return buffer.read(array, offset, length)
    }

    override fun available(): Int {
        return Math.min(this.buffer.size, 2147483647L).toInt()
    }

    override fun close() {
    }

    override fun toString(): String {
        return buffer.toString() + ".inputStream()"
    }
}
