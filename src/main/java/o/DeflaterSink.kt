/*
 * Compresses every byte written to it with a java.util.zip.Deflater and hands the compressed
 * output to a wrapped sink. write feeds each input segment to the deflater, and deflate then pulls
 * the compressed bytes into the sink's buffer. flush runs the same drain with SYNC_FLUSH. close
 * finishes the stream, ends the deflater and closes the sink, in that order.
 */
package o

import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink(
        private val sink: LockBasedStorageManagerLockBasedNotNullLazyValueWithPostCompute,
        internal val deflater: Deflater) : BlockedUserFragmentBlockedUserContent11 {

    private var closed: Boolean = false

    constructor(sink: BlockedUserFragmentBlockedUserContent11, deflater: Deflater) : this(accesstoggleControls(sink), deflater)

    @Throws(IOException::class)
    override fun write(source: BuiltInsBinaryVersion, byteCount: Long) {
        createKeyTemplate.effectTypeIsVoIP(source.native_onBookmarkMouseUpEvent, 0L, byteCount)

        var remaining = byteCount
        while (remaining > 0) {
            val head = source.effectTypeIsVoIP!!
            // The head's readable bytes lie between OverwritingInputMerger and
            // findIgnoreUnknownProperties. For example, with 10000 bytes remaining and a head
            // spanning 100 to 8192, toDeflate is min(10000, 8092) = 8092.
            val toDeflate = Math.min(remaining, (head.findIgnoreUnknownProperties - head.OverwritingInputMerger).toLong()).toInt()
            deflater.setInput(head.BuiltInFictitiousFunctionClassFactory, head.OverwritingInputMerger, toDeflate)

            // This runs before the head is advanced or detached because deflate keeps going until
            // the deflater needs input, which means it has used up the array passed to setInput.
            deflate(false)

            source.native_onBookmarkMouseUpEvent -= toDeflate.toLong()
            head.OverwritingInputMerger += toDeflate
            // Once the head is fully read, it is unlinked from source and passed to
            // ProtoBufTypeBuilder.
            if (head.OverwritingInputMerger == head.findIgnoreUnknownProperties) {
                source.effectTypeIsVoIP = head.native_onBookmarkMouseUpEvent()
                getThresholdMsdd_sdk_android_release.ProtoBufTypeBuilder(head)
            }

            remaining -= toDeflate.toLong()
        }
    }

    @Throws(IOException::class)
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.OverwritingInputMerger()
        while (true) {
            // Each pass writes into the free space of s, up to offset 8192.
            val s = buffer.findIgnoreUnknownProperties(1)

            val deflated: Int
            // SYNC_FLUSH makes the deflater emit all pending output, so everything written so far
            // can be decompressed.
            if (syncFlush) {
                deflated = deflater.deflate(s.BuiltInFictitiousFunctionClassFactory, s.findIgnoreUnknownProperties,
                        8192 - s.findIgnoreUnknownProperties, Deflater.SYNC_FLUSH)
            } else {
                deflated = deflater.deflate(s.BuiltInFictitiousFunctionClassFactory, s.findIgnoreUnknownProperties,
                        8192 - s.findIgnoreUnknownProperties)
            }

            // After any output is produced the loop runs again. It stops only when nothing was
            // produced and the deflater asks for more input.
            if (deflated > 0) {
                s.findIgnoreUnknownProperties += deflated
                buffer.native_onBookmarkMouseUpEvent += deflated.toLong()
                sink.effectTypeIsVoIP()
            } else if (deflater.needsInput()) {
                // If no bytes were written into s, it is unlinked from the buffer.
                if (s.OverwritingInputMerger == s.findIgnoreUnknownProperties) {
                    buffer.effectTypeIsVoIP = s.native_onBookmarkMouseUpEvent()
                    getThresholdMsdd_sdk_android_release.ProtoBufTypeBuilder(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        deflate(true)
        sink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        // The flag is set even when a step below fails, so a second close does nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            // finish() followed by deflate(false) emits the remaining compressed data and the
            // stream's end.
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        closed = true

        // Only the first failure is rethrown, and later ones are dropped.
        if (thrown != null) throw thrown
    }

    override fun timeout(): accessportColonOffset {
        return sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
