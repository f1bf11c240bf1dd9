/*
 * Builds one image cache on first request and returns that same instance on later calls; it stores
 * files in an image_cache folder under the app cache directory.
 */
package app

import android.content.Context
import kotlin.io.resolve

object ImageCacheProvider {
    private var cache: ImageCache? = null

    fun imageCache(context: Context): ImageCache {
        // The lock stops two concurrent first calls from each building a cache, and the context is
        // only read when the cache is built.
        return synchronized(this) {
            cache ?: run {
                val builder = ImageCache.Builder()
                val diskCacheDir = ContextDirs.cacheDir(context).resolve("image_cache")
                val fetcherDiskCache = StoragePath.Companion.of(
                    StoragePath.Companion,
                    diskCacheDir
                )
                builder.directory = fetcherDiskCache
                builder.build().also { cache = it }
            }
        }
    }
}
