package o

import okio.Buffer
import java.io.EOFException
import java.io.InputStream

class DataBufferInputStream(companion: Buffer) : InputStream() {

    private val companion: Buffer

    init {
        this.companion = companion
    }

    @Throws(EOFException::class)
    override fun read(): Int {
        // Checks size first so an empty buffer returns -1, as InputStream requires, instead of
        // reading past the end.
        if (companion.size > 0) {
            // Masking with 255 maps byte -1 to 255, so real data never looks like the end marker.
            return (companion.readByte().toInt() and 255) as Int
        }
        return -1
    }

    override fun read(array: ByteArray, offset: Int, length: Int): Int {
        return companion.read(array, offset, length)
    }

    override fun available(): Int {
        return Math.min(this.companion.size, 2147483647L).toInt()
    }

    override fun close() {
    }

    override fun toString(): String {
        return companion.toString() + ".inputStream()"
    }
}
