/*
 * Abstraction over one image frame: size, format, pixel planes with strides, metadata, the backing
 * Image and a crop rectangle. Callers release it with close.
 */
package o;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

public interface ImageSource extends AutoCloseable {
    interface ImagePlane {
        ByteBuffer getBuffer();

        int getPixelStride();

        int getRowStride();
    }

    @Override
    void close();

    ImageMetadata getMetadata();

    int getFormat();

    Image getImage();

    int getHeight();

    ImagePlane[] getPlanes();

    int getWidth();

    void setCropRect(Rect arg1);
}
