/*
 * Adapts a Bitmap Transformation to FrameAnimationDrawable resources by transforming the
 * drawable's first frame and handing the result, with the transformation, to its frame loader. The
 * original resource is returned, changed in place. equals, hashCode and updateDiskCacheKey all
 * delegate to the wrapped transformation, so wrappers around equal transformations compare equal
 * and contribute the same cache key.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public final class TransformationWrapper implements Transformation<FrameAnimationDrawable> {
    private final Transformation<Bitmap> wrapped;

    public TransformationWrapper(Transformation<Bitmap> wrapped) {
        // A null argument fails here with a NullPointerException rather than later in transform.
        if (wrapped != null) {
            this.wrapped = wrapped;
        } else {
            throw new NullPointerException("Argument must not be null");
        }
    }

    @Override
    public final Resource<FrameAnimationDrawable> transform(Context context, Resource<FrameAnimationDrawable> resource, int outWidth, int outHeight) {
        FrameAnimationDrawable drawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).bitmapPool;
        Bitmap firstFrame = drawable.state.frameLoader.firstFrame;
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = this.wrapped.transform(context, bitmapResource, outWidth, outHeight);
        // The temporary resource around the first frame is recycled only when the wrapped
        // transformation returned a different resource. If it returned the same one, that bitmap
        // is still read just below.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }

        Bitmap transformedFrame = transformed.get();
        Transformation<Bitmap> transformation = this.wrapped;
        drawable.state.frameLoader.setFrameTransformation(transformation, transformedFrame);
        return resource;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof TransformationWrapper) {
            TransformationWrapper otherWrapper = (TransformationWrapper) other;
            if (this.wrapped.equals(otherWrapper.wrapped)) {
                result = true;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        this.wrapped.updateDiskCacheKey(digest);
    }
}
