/*
 * Decodes GIFs from an InputStream by reading the whole stream into memory and handing the bytes
 * to a wrapped ByteBuffer decoder. canDecode accepts a stream only when the ANIMATE option is
 * false and the header parsers report GIF. decode then buffers the stream and delegates.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class GifStreamDecoder implements ResourceDecoder {
    private final ArrayPool arrayPool;
    private final ResourceDecoder<ByteBuffer, GifResult> byteBufferDecoder;
    private final List<ImageHeaderParser> parsers;

    @Override
    public final Resource<GifResult> decode(Object obj, int i, int i2, Options options) throws IOException {
        byte[] byteArray = toByteArray((InputStream) obj);
        // If reading the stream fails, decode returns null instead of propagating the IOException.
        return byteArray == null ? null : this.byteBufferDecoder.decode(ByteBuffer.wrap(byteArray), i, i2, options);
    }

    @Override
    public final boolean canDecode(Object obj, Options options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        Option option = OptionKeys.ANIMATE;
        // Takes the ANIMATE value from the options map, falling back to the option's default when
        // the key is absent.
        Object obj2 = options.values.containsKey(option) ? options.values.get(option) : option.defaultValue;
        return !((Boolean) obj2) && ImageTypeParser.getType(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    public GifStreamDecoder(List<ImageHeaderParser> list, ResourceDecoder<ByteBuffer, GifResult> resourceDecoder, ArrayPool arrayPool) {
        this.parsers = list;
        this.byteBufferDecoder = resourceDecoder;
        this.arrayPool = arrayPool;
    }

    private static byte[] toByteArray(InputStream inputStream) {
        // Reads in 16384-byte chunks. A 40000-byte stream arrives as 16384, 16384 and 7232 bytes,
        // each appended in order until read returns -1.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] bArr = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
