/*
 * An LRU cache of CachedBitmap entries whose size is each entry's byte count. When the base class
 * reports an entry removed, the old bitmap, metadata and size go to the owning BitmapMemoryCache's
 * eviction listener.
 */
package o;

import coil.memory.MemoryCache;

public final
class BitmapLruCache extends LruCacheBase {
    private BitmapMemoryCache outer;

    BitmapLruCache(int maxSize, BitmapMemoryCache transform) {
        super(maxSize);
        outer = transform;
    }

    @Override
    public final
    void entryRemoved(
            boolean evicted,
            Object keyObject,
            Object oldValueObject,
            Object newValueObject) {
        MemoryCache.Key key = (MemoryCache.Key) keyObject;
        BitmapMemoryCache.CachedBitmap builder = (BitmapMemoryCache.CachedBitmap) oldValueObject;
        BitmapMemoryCache.CachedBitmap builder1 = (BitmapMemoryCache.CachedBitmap) newValueObject;

        // Only the old value is forwarded, so the entry's byte count computed at write time
        // travels with it.
        outer.evictionListener.set(key, builder.bitmap, builder.metadata, builder.byteCount);
    }

    @Override
    public final
    int sizeOf(
            Object keyObject,
            Object valueObject) {
        MemoryCache.Key key = (MemoryCache.Key) keyObject;
        BitmapMemoryCache.CachedBitmap builder = (BitmapMemoryCache.CachedBitmap) valueObject;
        // Returning bytes rather than 1 makes the base class's maxSize a byte budget.
        return builder.byteCount;
    }
}
