/*
 * Declares a bitmap pool: callers obtain bitmaps by width, height and config, hand them back
 * through recycle, and clear or trim the memory it holds.
 */
package o;

import android.graphics.Bitmap;

public interface BitmapPool {
   void clearMemory();

   Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

   Bitmap obtainZeroedBitmap(int width, int height, Bitmap.Config config);

   void recycle(Bitmap bitmap);

   void trimMemory(int level);
}
