/*
 * Declares how to obtain and recycle bitmaps by width, height and config, build keys for them, and
 * report their size.
 */
package o;

import android.graphics.Bitmap;

interface BitmapPool
{
    Bitmap obtainBitmap( int width, int height, Bitmap.Config config );

    void recycleBitmap( Bitmap bitmap );

    String getBitmapKey( int width, int height, Bitmap.Config config );

    String getBitmapKeyFor( Bitmap bitmap );

    int getBitmapSize( Bitmap bitmap );

    Bitmap takeBitmap();
}
