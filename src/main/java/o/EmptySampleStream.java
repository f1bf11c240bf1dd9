/*
 * A sample source that holds nothing: it is always ready, never throws, skips zero samples, and
 * answers every read the same way whatever holder or flags it gets.
 */
package o;

import androidx.media3.decoder.DecoderInputBuffer;

public final class EmptySampleStream implements SampleReader {
    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final int readData(SampleFormatHolder formatHolder, DecoderInputBuffer packetScope, int i) {
        // always reports the end of the stream
        packetScope.native_onBookmarkMouseUpEvent = 4;
        return -4;
    }

    @Override
    public final int skipData(long j) {
        return 0;
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
