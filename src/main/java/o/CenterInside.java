/*
 * Glide bitmap transformation that scales an image so it fits inside the requested size while
 * keeping its proportions, through TransformationUtils.centerInside.
 */
package o;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class CenterInside extends BitmapTransformation {
    /**
     * These fixed bytes feed the disk cache key, so cached results of this transformation stay
     * apart from those of others.
     */
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth,
                                int outHeight) {
        return TransformationUtils.centerInside(pool, bitmap, outWidth, outHeight);
    }

    @Override
    public final boolean equals(Object o) {
        // All instances are equal and share one constant hash, so caches treat any two as the same
        // transformation.
        return o instanceof CenterInside;
    }

    @Override
    public final int hashCode() {
        return -670243078;
    }
}
