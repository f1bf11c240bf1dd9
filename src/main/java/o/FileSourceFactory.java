/*
 * Decoder that claims every source and wraps it as a file-backed resource, ignoring the requested
 * width, height and options.
 */
package o;

import java.io.File;
import java.io.IOException;

public final class FileSourceFactory implements SourceDecoder {
    @Override
    public final boolean handles(Object source, DecodeOptions options) throws IOException {
        return true;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        // Since handles always returns true, a source that is not a File fails here with
        // ClassCastException.
        return new FileDecodedResource((File) source);
    }
}
