/*
 * Fetches a drawable by resource ID and never returns null.
 */
package o;

import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.bumptech.glide.load.model.ResourceLoader;
import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableResources {
   public static final Drawable getDrawableOrThrow(Context context, int resId) {
      Drawable drawable = DrawableDecoderCompat.getDrawable(context, context, resId);
      // A null result from the decoder is turned into an IllegalStateException naming the ID.
      if (drawable == null) {
         throw new IllegalStateException("Invalid resource ID: ".concat(String.valueOf(resId)));
      }
      return drawable;
   }
}
