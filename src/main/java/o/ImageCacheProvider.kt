/*
 * Builds an ImageCache stored on disk inside the application's cache directory.
 */
package o

import kotlin.io.resolve

internal object ImageCacheProvider: () -> ImageCache {

    override fun invoke(): ImageCache = createImageCache()

    fun createImageCache(): ImageCache {
        val builder = ImageCache.Builder()
        val cacheDir = ApplicationHolder.getApplication().cacheDir
        // Resolving "image_cache" gives a subdirectory of cacheDir.
        builder.directory = FilePath.fromFile(cacheDir.resolve("image_cache"))
        return builder.build()
    }
}
