/*
 * Glide model loader that serves MediaStore video thumbnails as input streams. The Factory creates
 * a loader; handles() accepts only video MediaStore URIs. buildLoadData() then declines
 * non-thumbnail sizes and explicit frame times, and otherwise pairs a URI-based key with a video
 * thumbnail fetcher.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public final class VideoUriLoader implements ModelDataLoader {
    private final Context context;

    /**
     * Casts without checking, so a non-Uri model throws ClassCastException; the segment test uses
     * exact equality, so a segment "videos" does not match.
     */
    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        return MediaStoreChecks.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    // Only thumbnail-sized requests for the default frame (-1) are served.
    @Override
    public final ModelDataLoader.FetchData buildLoadData(Object obj, int i, int i2, DecodeOptions options) {
        Number number;
        Uri uri = (Uri) obj;
        if (!MediaStoreChecks.isThumbnailSize(i, i2)) {
            return null;
        }
        DecodeOption frameOption = VideoDecoder.TARGET_FRAME;
        // Falls back to the option's default when the caller did not set a frame.
        if (options.values.containsKey(frameOption)) {
            number = (java.lang.Long) options.values.get(frameOption);
        } else {
            number = (java.lang.Long) frameOption.defaultValue;
        }
        // A null value, or any specific frame time such as 0, makes this loader return null.
        if (number == null || number.longValue() != -1) {
            return null;
        }
        Context context = this.context;
        return new ModelDataLoader.FetchData<>(new ObjectCacheKey(uri), ThumbnailFetcher.createVideoFetcher(context, uri, new ThumbnailFetcher.VideoThumbnailQuery(context.getContentResolver())));
    }

    public VideoUriLoader(Context context) {
        // Keeps the application context so that an Activity context passed in is not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * Each build() call returns a new loader over the stored context.
     */
    public static final class Factory implements ModelDataLoaderFactory<Uri, InputStream> {
        private final Context context;

        @Override
        public final ModelDataLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new VideoUriLoader(this.context);
        }

        public Factory(Context context) {
            this.context = context;
        }
    }
}
