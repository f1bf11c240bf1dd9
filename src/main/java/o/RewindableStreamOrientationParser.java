/*
 * Reads an image's orientation from a file descriptor. It calls rewind() on the rewinder's
 * ProtoBufTypeBuilder, opens a FileInputStream on the descriptor and buffers it with the pool in
 * commit. After parsing, on success or failure, the stream is closed and the descriptor rewound
 * again. Each parser in ImageHeaderParsing's loop therefore starts from the beginning of the file.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RewindableStreamOrientationParser implements ImageHeaderParsing.OrientationParser {
    private BufferPool commit;
    private ParcelFileDescriptorRewinder rewinder;

    public RewindableStreamOrientationParser(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, BufferPool pool) {
        this.rewinder = parcelFileDescriptorRewinder;
        this.commit = pool;
    }

    @Override
    public final int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        InputStream inputStream = null;
        int orientation;
        try {
            inputStream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.ProtoBufTypeBuilder.rewind().getFileDescriptor()), this.commit);
            orientation = imageHeaderParser.getOrientation(inputStream, this.commit);
        } catch (Throwable th) {
            // Close failures are swallowed, so the throwable from opening or parsing is the one
            // that propagates.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
            // Rewinding before rethrowing leaves the descriptor at its start for whoever reads it
            // next.
            this.rewinder.ProtoBufTypeBuilder.rewind();
            throw th;
        }
        try {
            // A failed close is ignored and the parsed orientation is still returned.
            inputStream.close();
        } catch (IOException e) {
        }
        this.rewinder.ProtoBufTypeBuilder.rewind();
        return orientation;
    }
}
