/*
 * Builds an ImageLoader that copies the shared one with a single option changed.
 */
package o

object DerivedImageLoaderProvider: () -> ImageLoader {

    override fun invoke(): ImageLoader = createDerivedImageLoader()

    fun createDerivedImageLoader(): ImageLoader {
        val builder = ServiceLocator.imageLoader.newBuilder()
        // Options are copied via LoaderOptions.withFlag with false, leaving the shared loader
        // untouched.
        builder.options = LoaderOptions.withFlag(builder.options, false)
        return builder.build()
    }
}
