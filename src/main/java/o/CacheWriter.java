/*
 * Contract for a bitmap memory cache keyed by MemoryCache.Key: reading entries, storing them with
 * an extras map, and trimming by size.
 */
package o;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface CacheWriter {
    MemoryCache.Value read(MemoryCache.Key key);

    void trim(int size);

    void writeToCache(MemoryCache.Key key, Bitmap bitmap,
                      Map<String, ? extends Object> map);
}
