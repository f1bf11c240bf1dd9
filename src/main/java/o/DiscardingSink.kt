package o

import okio.Sink as BlockedUserFragmentBlockedUserContent11
import okio.Buffer as BuiltInsBinaryVersion
import okio.Timeout as accessportColonOffset
import java.io.EOFException

/**
 * Accepts writes and keeps nothing; flush and close do nothing.
 */
class DiscardingSink : BlockedUserFragmentBlockedUserContent11 {

    @Throws(EOFException::class)
    override fun write(source: BuiltInsBinaryVersion, byteCount: Long) {
        // Passes byteCount to the source; nothing is stored.
        source.skip(byteCount)
    }

    override fun flush() {
    }

    override fun timeout(): accessportColonOffset {
        return accessportColonOffset.NONE
    }

    override fun close() {
    }
}
