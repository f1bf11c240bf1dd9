/*
 * Bitmap memory cache that stores nothing. Every lookup misses with null, and put and trimMemory
 * do nothing, so using it turns off in-memory caching of bitmaps.
 */
package o;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public final class NoOpMemoryCache implements BitmapMemoryCache {
    @Override // o.BitmapMemoryCache
    public final MemoryCache.Value get(MemoryCache.Key key) {
        return null;
    }

    @Override // o.BitmapMemoryCache
    public final void put(MemoryCache.Key key, Bitmap bitmap, Map<String, ? extends Object> map, int size) {
    }

    @Override // o.BitmapMemoryCache
    public final void trimMemory(int level) {
    }
}
