/*
 * Thin static wrapper over ImageWriter.newInstance, passing surface, maximum image count and
 * format straight through.
 */
package support;

import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterFactory {
    ImageWriterFactory() {
    }

    static ImageWriter newWriter(Surface surface, int maxImages, int format) {
        return ImageWriter.newInstance(surface, maxImages, format);
    }
}
