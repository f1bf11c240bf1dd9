/*
 * Declares a decoder over a ByteBuffer that advances through frames and exposes the current frame
 * as a Bitmap plus the next delay. A provider interface obtains and releases bitmaps and arrays.
 */
package common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameDecoder {

    public interface ResourceProvider {
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        int[] obtainIntArray(int size);

        byte[] obtainByteArray(int size);

        void releaseByteArray(byte[] bytes);

        void drawBitmap(Bitmap bitmap);

        void releaseIntArray(int[] array);
    }

    ByteBuffer getData();

    int getFrameCount();

    void advance();

    int getCurrentFrameIndex();

    void clear();

    Bitmap getBitmap();

    int getNextDelay();

    void setBitmapConfig(Bitmap.Config config);

    int getByteSize();
}
