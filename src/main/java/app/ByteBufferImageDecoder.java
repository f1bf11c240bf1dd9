/*
 * Decodes images held in a ByteBuffer by wrapping the buffer as a platform ImageDecoder source and
 * delegating the work to one ImageSourceDecoder per instance.
 */
package app;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements ResourceDecoder {
    private final ImageSourceDecoder decoder = new ImageSourceDecoder();

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, DecodeOptions options) throws IOException {
        // The two ints and the options are passed through unchanged; decodeSource does the actual
        // decoding.
        return this.decoder.decodeSource(ImageDecoder.createSource((ByteBuffer) obj), i, i2, options);
    }

    @Override
    public final boolean canDecode(Object obj, DecodeOptions options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        return true;
    }
}
