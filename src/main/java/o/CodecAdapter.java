/*
 * Wraps a media codec behind index-based buffer operations. Input buffers are fetched by index,
 * filled and queued, either plainly or with a CryptoInfo for encrypted samples. Output buffers are
 * dequeued into a MediaCodec.BufferInfo and then released, either with a render time or with a
 * render flag. Instances come from a CodecFactory, which builds them from an immutable
 * Configuration that bundles the codec info, format, sample data, output surface and crypto.
 */
package o;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface CodecAdapter {

    public interface CodecFactory {
        // Creates a default factory once, when this interface is initialized.
        boolean INITIALIZED = initialize();

        /**
         * Constructs a DefaultCodecFactory without keeping it and always returns true, so the
         * INITIALIZED constant is always true.
         */
        static boolean initialize() {
            new DefaultCodecFactory();
            return true;
        }

        CodecAdapter createCodec(Configuration configuration) throws IOException;
    }

    public interface OnFrameRenderedListener {
        void onFrameRendered(CodecAdapter adapter, long presentationTime, long renderTime);
    }

    ByteBuffer getInputBuffer(int index);

    int getInputBufferCount();

    ByteBuffer getOutputBuffer(int index);

    MediaFormat getOutputFormat();

    boolean isRunning();

    int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo);

    void queueSecureInputBuffer(int index, int offset, CryptoInfo cryptoInfo, long presentationTime, int flags);

    void queueInputBuffer(int index, int offset, int size, long presentationTime, int flags);

    void releaseOutputBuffer(int index, long renderTime);

    void releaseOutputBuffer(int index, boolean render);

    void releaseBuffer(int index);

    void setOnFrameListener(OnFrameRenderedListener onFrameRenderedListener, Handler handler);

    void setParameters(Bundle bundle);

    void setSurface(Surface surface);

    void start();

    void stop();

    public static final class Configuration {
        public final int flags;
        public final CodecInfo codecInfo;
        public final MediaCrypto crypto;
        public final MediaFormat format;
        public final SampleData sampleData;
        public final Surface surface;

        public Configuration(CodecInfo codecInfo, MediaFormat mediaFormat, SampleData sampleData, Surface surface, MediaCrypto mediaCrypto) {
            // The only constructor always sets flags to 0; no argument controls it.
            this.flags = 0;
            this.codecInfo = codecInfo;
            this.format = mediaFormat;
            this.sampleData = sampleData;
            this.surface = surface;
            this.crypto = mediaCrypto;
        }
    }
}
