/*
 * Static pass-throughs to android.media.ImageWriter: create a writer that feeds a Surface and
 * holds up to n images, dequeue an input image, queue it back once filled, and close the writer.
 */
package o;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterCalls {
    static ImageWriter createImageWriter(Surface encoderSurface, int n) {
        return ImageWriter.newInstance(encoderSurface, n);
    }

    static Image dequeueImage(ImageWriter writer) {
        return writer.dequeueInputImage();
    }

    static void queueImage(ImageWriter writer, Image processedImage) {
        writer.queueInputImage(processedImage);
    }

    static void closeWriter(ImageWriter writer) {
        writer.close();
    }
}
