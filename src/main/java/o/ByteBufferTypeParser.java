/*
 * Lets ImageHeaderParsing try each ImageHeaderParser against one ByteBuffer by passing that same
 * buffer to every parser in turn.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferTypeParser implements ImageHeaderParsing.TypeParser {
    private ByteBuffer buffer;

    public ByteBufferTypeParser(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException {
        return imageHeaderParser.getType(this.buffer);
    }
}
