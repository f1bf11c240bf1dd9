/*
 * Creates an ImageReader with the given size, format and buffer count, and returns it wrapped in
 * Type as an ImageSource.
 */
package o;

import android.media.ImageReader;

public final class ImageReaderFactory {

    public static ImageSource createReader(int width, int height, int format, int maxImages) {
        ImageReader imageReader = ImageReader.newInstance(width, height, format, maxImages);
        return new Type(imageReader);
    }
}
