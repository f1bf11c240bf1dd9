/*
 * Image request subtype that overrides every chainable option, load and listener method to call
 * the ImageRequest implementation and cast the result to AppImageRequest, so a chain of calls
 * keeps the subtype. Several differently named methods share one superclass call: applyOptions
 * uses apply, and copy, copyOptions and clone all use copy. None of the overrides adds behaviour
 * beyond the cast.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AppImageRequest<TranscodeType> extends ImageRequest implements Cloneable {
    /**
     * Package-private; AppImageRequestManager.createRequest builds instances with its own glide
     * and context.
     */
    AppImageRequest(Glide glide, ImageRequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final ImageRequest listener(ImageRequestListener listener) {
        // The cast only narrows the static type; the returned object is whatever the superclass
        // call returns.
        return (AppImageRequest) super.listener(listener);
    }

    @Override
    public final ImageRequest apply(ImageRequestOptions options) {
        return (AppImageRequest) super.apply(options);
    }

    /**
     * Shares apply's implementation, so options go through the same path whichever name is called.
     */
    @Override
    public final ImageRequestOptions applyOptions(ImageRequestOptions options) {
        return (AppImageRequest) super.apply(options);
    }

    @Override
    public final ImageRequestOptions centerCrop() {
        return (AppImageRequest) super.centerCrop();
    }

    @Override
    public final ImageRequestOptions fitCenter() {
        return (AppImageRequest) super.fitCenter();
    }

    @Override
    public final ImageRequest copy() {
        return (AppImageRequest) super.copy();
    }

    @Override
    public final ImageRequestOptions copyOptions() {
        return (AppImageRequest) super.copy();
    }

    /**
     * Returns super.copy() rather than calling Object.clone, so copy, copyOptions and clone all
     * produce their result the same way.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (AppImageRequest) super.copy();
    }

    @Override
    public final ImageRequestOptions decode(Class resourceClass) {
        // The resource class is passed through unchanged; the cast keeps chaining on this subtype.
        return (AppImageRequest) super.decode(resourceClass);
    }

    @Override
    public final ImageRequestOptions cacheStrategy(CacheStrategy strategy) {
        return (AppImageRequest) super.cacheStrategy(strategy);
    }

    @Override
    public final ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppImageRequest) super.downsample(downsampleStrategy);
    }

    @Override
    public final ImageRequest thumbnail(ImageRequest request) {
        return (AppImageRequest) super.thumbnail(request);
    }

    @Override
    public final ImageRequestOptions centerInside() {
        return (AppImageRequest) super.centerInside();
    }

    @Override
    public final ImageRequestOptions format(DecodeFormat decodeFormat) {
        return (AppImageRequest) super.format(decodeFormat);
    }

    @Override
    public final ImageRequest addListener(ImageRequestListener listener) {
        return (AppImageRequest) super.addListener(listener);
    }

    /**
     * Each load overload forwards its model type to the matching superclass load.
     */
    @Override
    public final ImageRequest load(Uri uri) {
        return (AppImageRequest) super.load(uri);
    }

    @Override
    public final ImageRequest load(Object model) {
        return (AppImageRequest) super.load(model);
    }

    @Override
    public final ImageRequest load(String str) {
        return (AppImageRequest) super.load(str);
    }

    @Override
    public final ImageRequestOptions circleCrop() {
        return (AppImageRequest) super.circleCrop();
    }

    @Override
    public final ImageRequestOptions dontAnimate() {
        return (AppImageRequest) super.dontAnimate();
    }

    @Override
    public final ImageRequestOptions dontTransform() {
        return (AppImageRequest) super.dontTransform();
    }

    @Override
    public final ImageRequestOptions disallowHardwareConfig() {
        return (AppImageRequest) super.disallowHardwareConfig();
    }

    /**
     * Width and height go to the superclass unchanged.
     */
    @Override
    public final ImageRequestOptions overrideSize(int width, int height) {
        return (AppImageRequest) super.overrideSize(width, height);
    }

    @Override
    public final ImageRequestOptions placeholder(int resourceId) {
        return (AppImageRequest) super.placeholder(resourceId);
    }

    @Override
    public final ImageRequestOptions priority(Priority priority) {
        return (AppImageRequest) super.priority(priority);
    }

    @Override
    public final ImageRequestOptions set(RequestOption option, Object value) {
        return (AppImageRequest) super.set(option, value);
    }

    @Override
    public final ImageRequestOptions signature(RequestSignature signature) {
        return (AppImageRequest) super.signature(signature);
    }

    @Override
    public final ImageRequestOptions skipMemoryCache(boolean skip) {
        return (AppImageRequest) super.skipMemoryCache(skip);
    }

    @Override
    public final ImageRequestOptions transform(ImageTransformation transformation) {
        return (AppImageRequest) super.transform(transformation);
    }

    @Override
    public final ImageRequestOptions onlyRetrieveFromCache(boolean onlyCache) {
        return (AppImageRequest) super.onlyRetrieveFromCache(onlyCache);
    }
}
