package o

import java.io.EOFException

/**
 * Accepts writes and keeps nothing; flush and close do nothing.
 */
class DiscardingSink : BlockedUserFragmentBlockedUserContent11 {

    @Throws(EOFException::class)
    override fun write(source: BuiltInsBinaryVersion, byteCount: Long) {
        // Passes byteCount to the source; nothing is stored.
        source.OverwritingInputMerger(byteCount)
    }

    override fun flush() {
    }

    override fun timeout(): accessportColonOffset {
        return accessportColonOffset.NONE
    }

    override fun close() {
    }
}
