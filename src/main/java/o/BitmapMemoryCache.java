/*
 * writeToCache measures the bitmap once, then either stores it in the LRU or, if it is too large,
 * hands it straight to evictionListener. get rebuilds a MemoryCache.Value from the stored bitmap
 * and metadata. trimMemory shrinks the LRU on memory pressure. The LRU keeps a reference to this
 * object to reach evictionListener, which is why that field is package-visible.
 */
package o;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

/**
 * Bitmap cache backed by an LRU cache. Evicted entries and entries too large to hold are handed
 * to the fallback cache.
 */
public final class BitmapMemoryCache implements BitmapCache {

    final
    EvictedBitmapCache evictionListener;
    private final
    BitmapLruCache cache;

    public BitmapMemoryCache(
            int maxSize,
            EvictedBitmapCache evictionListener) {
        this.evictionListener = evictionListener;
        cache = new BitmapLruCache(maxSize, this);
    }

    @Override
    public final
    MemoryCache.Value get(MemoryCache.Key key) {
        CachedBitmap builder = (CachedBitmap) cache.get((Object) key);
        return builder != null ? new MemoryCache.Value(builder.bitmap,
                builder.metadata) : null;
    }

    @Override
    public final
    void writeToCache(
            MemoryCache.Key key,
            Bitmap bitmap,
            Map<String, ? extends Object> extras
    ) {
        int size = BitmapSizeUtils.getAllocationByteCount(bitmap);
        // With maxSize 10,000,000 and a 12,000,000-byte bitmap, the else branch runs, because the
        // bitmap could never fit.
        if (size <= cache.maxSize()) {
            cache.put((Object) key, (Object) new CachedBitmap(bitmap, extras, size));
        } else {
            // Dropping any existing entry for the key stops get from returning an older bitmap
            // after this write.
            cache.remove((Object) key);
            evictionListener.set(key, bitmap, extras, size);
        }
    }

    @Override
    public final
    void trimMemory(int level) {
        // Levels of 40 and above clear everything. Levels 10 to 19 halve the current size, so
        // 8,000,000 bytes trims to 4,000,000. Levels below 10 and from 20 to 39 change nothing.
        if (level >= 40) {
            cache.evictAll();
        } else if (10 <= level && level < 20) {
            LruCacheBase lruCache = cache;
            lruCache.trimToSize(lruCache.size() / 2);
        }
    }

    /**
     * Storing byteCount lets sizeOf report the same size on insert and removal without remeasuring
     * the bitmap.
     */
    static final class CachedBitmap {
        final Bitmap bitmap;
        final Map<String, Object> metadata;
        final int byteCount;

        public CachedBitmap(
                Bitmap bitmap,
                Map<String, ? extends Object> metadata,
                int byteCount) {
            this.bitmap = bitmap;
            this.metadata = (Map<String, Object>) metadata;
            this.byteCount = byteCount;
        }
    }

}
