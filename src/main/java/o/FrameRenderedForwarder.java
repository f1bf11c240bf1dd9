/*
 * Relays MediaCodec frame-rendered events to a FrameListener, tagged with the stored CodecAdapter.
 */
package o;

import android.media.MediaCodec;

public final class FrameRenderedForwarder implements MediaCodec.OnFrameRenderedListener {
    public final CodecAdapter callback;
    public final CodecRenderer.FrameListener frame;

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        CodecAdapter callback = this.callback;
        // The MediaCodec argument is dropped and both timestamps pass through unchanged, so
        // listeners identify the source only by the adapter.
        this.frame.onFrameRendered(callback, presentationTimeUs, nanoTime);
    }

    public FrameRenderedForwarder(CodecAdapter callback, CodecRenderer.FrameListener frame) {
        this.callback = callback;
        this.frame = frame;
    }
}
