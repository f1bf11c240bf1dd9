/*
 * Holds a file path and opens a buffered input over it on demand through the given opener,
 * guarding all state with the instance lock. source() creates the input once and hands back that
 * same input on later calls. close() marks the resource closed, then closes that input and the
 * optional extra closeable. After close, source() and path() throw IllegalStateException.
 */
package o

import java.io.Closeable

class LazyResource(
    private val content: FilePath,
    private val factory: PathOpener,
    @JvmField val description: String?,
    private val closeable: Closeable?,
) : ResourceBase() {
    private var closed: Boolean = false
    private var created: BufferedInput? = null
    private val owner: ResourceBase.Metadata? = null

    override fun metadata(): ResourceBase.Metadata? {
        return this.owner
    }

    override fun source(): BufferedInput {
        synchronized(this) {
            if (this.closed) {
                throw IllegalStateException("closed")
            }
            var source = this.created
            if (source == null) {
                // Opened on first use and reused afterwards.
                source = BufferedInputImpl(this.factory.open(this.content))
                this.created = source
            }
            return source
        }
    }

    override fun path(): FilePath {
        synchronized(this) {
            if (this.closed) {
                throw IllegalStateException("closed")
            }
            return this.content
        }
    }

    override fun pathOrNull(): FilePath {
        return this.path()
    }

    override fun close() {
        synchronized(this) {
            // The flag is set first, so any thread that takes the lock later sees the closed state
            // before the handles are released.
            this.closed = true
            val source = this.created
            if (source != null) {
                CloseUtils.closeQuietly(source)
            }
            val closeable = this.closeable
            if (closeable != null) {
                CloseUtils.closeQuietly(closeable)
            }
        }
    }
}
