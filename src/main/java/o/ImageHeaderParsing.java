/*
 * Asks a list of ImageHeaderParsers in order for an image's type or orientation and returns the
 * first definite answer. UNKNOWN and -1 mean no answer. The stream overloads make the stream
 * markable and reset it after every parser, so each parser reads from the same start. They then
 * pass the work to the callback overloads, which hold the loop. TypeParser and OrientationParser
 * let other sources, such as a ByteBuffer or a rewindable file descriptor, use the same loop.
 */
package o;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageHeaderParsing {

    public static ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bitmapPool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        // Wrapping adds mark and reset support to streams without it, taking buffer arrays from
        // the pool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bitmapPool);
        }
        // The mark limit is 5242880 bytes, so a parser reading past that before reset may
        // invalidate the mark.
        inputStream.mark(5242880);
        final InputStream bufferedStream = inputStream;
        return getType(list, new TypeParser() {
            @Override
            public ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    ImageType type = imageHeaderParser.getType(bufferedStream);
                    return type;
                } finally {
                    // Reset runs in finally, so the next parser starts at the marked position even
                    // if this one throws.
                    bufferedStream.reset();
                }
            }
        });
    }

    public static ImageType getType(List<ImageHeaderParser> list, TypeParser typeParser) throws IOException {
        int size = list.size();
        int i = 0;
        while (i < size) {
            // The first non-UNKNOWN result wins; with results UNKNOWN, JPEG, PNG the answer is
            // JPEG and the third parser is never called, and an empty list gives UNKNOWN.
            ImageType parseType = typeParser.parseType(list.get(i));
            if (parseType == ImageType.UNKNOWN) {
                i++;
            } else {
                return parseType;
            }
        }
        return ImageType.UNKNOWN;
    }

    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            // A missing stream gets the same -1 used when no parser finds an orientation.
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        final InputStream bufferedStream = inputStream;
        return getOrientation(list, new OrientationParser() {
            @Override
            public int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    int orientation = imageHeaderParser.getOrientation(bufferedStream, byteArrayPool);
                    return orientation;
                } finally {
                    bufferedStream.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> list, OrientationParser orientationParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parseOrientation = orientationParser.parseOrientation(list.get(i));
            // The first parser that returns anything other than -1 decides, e.g. -1 then 6 gives
            // 6.
            if (parseOrientation != -1) {
                return parseOrientation;
            }
        }
        return -1;
    }

    interface OrientationParser {
        int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    interface TypeParser {
        ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
