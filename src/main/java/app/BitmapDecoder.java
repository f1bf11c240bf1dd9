/*
 * Declares a named decoder that turns a Bitmap and Glide Options into an untyped result.
 */
package app;

import com.bumptech.glide.load.Options;
import android.graphics.Bitmap;

public interface BitmapDecoder {
  String getName();
  Object decodeBitmap(Bitmap bitmap, Options options);
}
