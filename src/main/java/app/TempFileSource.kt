/*
 * Supplies data either as an open buffered stream or as a temp file in the cache directory.
 * Calling value copies the stream into a new temp file and drops the stream, and journal later
 * reopens that file once the stream is gone. Every accessor locks the instance and fails once it
 * is closed, and close releases both the stream and the file.
 */
package app

import java.io.File
import java.io.IOException

public class TempFileSource public constructor(
    private var journal: BufferedInput?,
    private val cacheDirectory: File,
    private val event: DataSource.Event
) : DataSource() {
    /**
     * Once this is true, journal, value and peekValue throw IllegalStateException.
     */
    private var closed = false

    private var cachedValue: FilePath? = null

    init {
        require(cacheDirectory.isDirectory) {
            "cacheDirectory must be a directory."
        }
    }

    override fun event(): DataSource.Event {
        return event
    }

    override fun journal(): BufferedInput {
        synchronized(this) {
            check(!closed) { "closed" }

            val set = journal
            val value = if (set == null) {
                // Reopen the data from the temp file it was copied to
                val n = FileStore.DEFAULT.openRead(cachedValue!!)

                // The buffer is kept in the field so later calls return this same buffer instead
                // of reopening the file.
                InputBuffer(n).also { journal = it }
            } else {
                set
            }

            return value
        }
    }

    override fun value(): FilePath {
        synchronized(this) {
            check(!closed) { "closed" }

            cachedValue?.also {
                return it
            }

            // Copy the buffered data into a new temp file in the cache directory
            val blobWriteBuffer = FilePath.fromFile(File.createTempFile("tmp", null, cacheDirectory))
            val builder = FileStore.DEFAULT.openWrite(blobWriteBuffer, false)
            val n = OutputBuffer(builder)
            n.use {
                it.writeAll(journal!!)
            }
            // writeAll has drained the stream, so it is dropped and the file becomes the data's
            // only copy.
            journal = null
            cachedValue = blobWriteBuffer

            return blobWriteBuffer
        }
    }

    /**
     * Returns null until value has copied the data to a file.
     */
    override fun peekValue(): FilePath? {
        synchronized(this) {
            check(!closed) {
                "closed"
            }

            return cachedValue
        }
    }

    @Throws(IOException::class)
    public override fun close() {
        synchronized(this) {
            closed = true
            journal?.let {
                CloseUtils.closeQuietly(it)
            }
            cachedValue?.let {
                FileStore.DEFAULT.delete(it, false)
            }
        }
    }
}
