/*
 * Adapts a MediaCodec to the MediaCodecApi interface in synchronous mode, passing most calls
 * straight to the codec. Below API 21 it reads codec buffers from arrays cached at construction
 * and refreshes the output array when the codec reports a change. From API 21 it asks the codec
 * for each buffer by index. DefaultFactory creates the codec by name, configures and starts it,
 * and only then wraps it, so each wrapper it returns holds a started codec.
 */
package app;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class CodecWrapper implements MediaCodecApi {
    private final MediaCodec codec;
    /**
     * Filled only below API 21, where the buffer getters index into it; cleared on release.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    CodecWrapper(MediaCodec codec, byte b) {
        this(codec);
    }

    private CodecWrapper(MediaCodec codec) {
        // The factory calls this only after start(), which the array getters below API 21 need
        // before they can return buffers.
        this.codec = codec;
        // Before API 21 the codec buffers are only reachable as arrays.
        if (Util.SDK_INT < 21) {
            this.inputBuffers = codec.getInputBuffers();
            this.outputBuffers = codec.getOutputBuffers();
        }
    }

    @Override
    public final int dequeueInputBuffer() {
        return this.codec.dequeueInputBuffer(0);
    }

    @Override
    public final int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
        int i;
        // -3 means the output buffers changed; refresh them and try again.
        do {
            // A zero timeout makes the call return at once, so an empty queue yields a negative
            // status instead of blocking.
            i = this.codec.dequeueOutputBuffer(bufferInfo, 0);
            // From API 21 buffers are fetched per index, so a change status is simply skipped and
            // the loop polls again.
            if (i == -3 && Util.SDK_INT < 21) {
                this.outputBuffers = this.codec.getOutputBuffers();
            }
        } while (i == -3);
        return i;
    }

    @Override
    public final MediaFormat getOutputFormat() {
        return this.codec.getOutputFormat();
    }

    @Override
    public final boolean isAsynchronous() {
        // False tells callers to poll with the dequeue methods, since no codec callback is set
        // here.
        return false;
    }

    @Override
    public final ByteBuffer getInputBuffer(int i) {
        if (Util.SDK_INT >= 21) {
            return this.codec.getInputBuffer(i);
        }
        ByteBuffer[] byteBufferArr = this.inputBuffers;
        // The index must come from dequeueInputBuffer and addresses the array cached when the
        // wrapper was built.
        return ((ByteBuffer[]) Util.checkNotNull((Object) byteBufferArr))[i];
    }

    @Override
    public final ByteBuffer getOutputBuffer(int i) {
        if (Util.SDK_INT >= 21) {
            return this.codec.getOutputBuffer(i);
        }
        ByteBuffer[] byteBufferArr = this.outputBuffers;
        return ((ByteBuffer[]) Util.checkNotNull((Object) byteBufferArr))[i];
    }

    @Override
    public final void queueInputBuffer(int i, int i2, int i3, long j, int i4) {
        this.codec.queueInputBuffer(i, i2, i3, j, i4);
    }

    @Override
    public final void queueSecureInputBuffer(int i, int i2, CryptoHolder cryptoHolder, long j, int i3) {
        this.codec.queueSecureInputBuffer(i, i2, cryptoHolder.cryptoInfo, j, i3);
    }

    @Override
    public final void setVideoScalingMode(int i) {
        this.codec.setVideoScalingMode(i);
    }

    @Override
    public final void releaseOutputBuffer(int i, boolean z) {
        this.codec.releaseOutputBuffer(i, z);
    }

    @Override
    public final void releaseOutputBuffer(int i, long j) {
        this.codec.releaseOutputBuffer(i, j);
    }

    @Override
    public final void flush() {
        this.codec.flush();
    }

    @Override
    public final void release() {
        // The cached arrays are dropped before the codec is released so they are not held past its
        // life.
        this.inputBuffers = null;
        this.outputBuffers = null;
        this.codec.release();
    }

    @Override
    public final void setOnFrameListener(OnFrameListener onFrameListener, Handler handler) {
        // The listener is wrapped in an adapter built with this wrapper, and the events are
        // delivered on the given handler's thread.
        this.codec.setOnFrameRenderedListener(new OnFrameRenderedAdapter(this, onFrameListener), handler);
    }

    @Override
    public final void setSurface(Surface surface) {
        this.codec.setOutputSurface(surface);
    }

    @Override
    public final void setParameters(Bundle bundle) {
        this.codec.setParameters(bundle);
    }

    public static final class DefaultFactory implements Factory {
        @Override
        public final MediaCodecApi create(CodecConfig codecConfig) throws IOException {
            CodecInfo codecInfo = codecConfig.codecInfo;
            String str = codecConfig.codecInfo.name;
            String sectionName = "createCodec:".concat(String.valueOf(str));
            // Trace sections are opened and closed only from API 18, where android.os.Trace
            // exists.
            if (Util.SDK_INT >= 18) {
                Trace.beginSection(sectionName);
            }
            // An IOException here leaves nothing to clean up, because no codec was created.
            MediaCodec createByCodecName = MediaCodec.createByCodecName(str);
            if (Util.SDK_INT >= 18) {
                Trace.endSection();
            }
            try {
                if (Util.SDK_INT >= 18) {
                    Trace.beginSection("configureCodec");
                }
                createByCodecName.configure(codecConfig.format, codecConfig.surface, codecConfig.crypto, codecConfig.flags);
                if (Util.SDK_INT >= 18) {
                    Trace.endSection();
                }
                if (Util.SDK_INT >= 18) {
                    Trace.beginSection("startCodec");
                }
                createByCodecName.start();
                if (Util.SDK_INT >= 18) {
                    Trace.endSection();
                }
                return new CodecWrapper(createByCodecName);
            } catch (RuntimeException e) {
                // The codec was created but could not be configured or started.
                createByCodecName.release();
                // The exception is rethrown after release, so the caller sees the configure or
                // start failure and the codec is not left open.
                throw e;
            }
        }
    }
}
