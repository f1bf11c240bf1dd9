/*
 * Builds the app's ImageLoader, combining a lazily created disk cache, a decoder chosen by Android
 * version and the shared HTTP call factory.
 */
package o

import android.os.Build
import okhttp3.Call

object ImageLoaderProvider: () -> ImageLoader {

    override fun invoke(): ImageLoader = createImageLoader()

    fun createImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(ApplicationHolder.getApplication())
        // ImageCacheProvider is itself a function returning ImageCache, so the disk cache is built
        // on first access.
        builder.diskCache = lazy(ImageCacheProvider)
        val registryBuilder = DecoderRegistry.Builder()
        // The platform decoder is only available from API 28 on
        if (Build.VERSION.SDK_INT >= 28) {
            registryBuilder.decoderFactories.add(PlatformImageDecoder.Factory())
        } else {
            // Devices below API 28 use the legacy decoder instead.
            registryBuilder.decoderFactories.add(LegacyImageDecoder.Factory())
        }
        builder.componentRegistry = registryBuilder.build()
        // lazyOf wraps a value that already exists, so ServiceLocator.callFactory is read now.
        builder.callFactory = lazyOf<Call.Factory>(ServiceLocator.callFactory)
        return builder.build()
    }
}
