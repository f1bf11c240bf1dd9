/*
 * Sets up a disk LRU cache under a fixed subfolder of the app's cache directory, capped at
 * 262144000 bytes. The directory is resolved each time the cache asks the getter for it.
 */
package o;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import android.content.Context;

import java.io.File;

public final class InternalDiskCacheFactory extends DiskLruCacheFactory {
    public InternalDiskCacheFactory(Context context) {
        this(context, "image_manager_disk_cache");
    }

    private InternalDiskCacheFactory(Context context, String diskCacheName) {
        // The anonymous getter captures the context and the name, so it resolves the path from the
        // context when it is called.
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override // o.LruDiskCacheFactory.DirectoryProvider
            public final File getCacheDirectory() {
                File cacheDir = context.getCacheDir();
                // If the context has no cache directory, the getter yields null and builds no
                // subfolder.
                if (cacheDir == null) {
                    return null;
                }
                if (diskCacheName != null) {
                    return new File(cacheDir, diskCacheName);
                }
                return cacheDir;
            }
        }, 262144000L); // 250 MB
    }
}
