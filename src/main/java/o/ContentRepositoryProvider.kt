/*
 * Builds a ContentRepository from shared ServiceLocator dependencies.
 */
package o

object ContentRepositoryProvider: () -> ContentRepository {

    override fun invoke(): ContentRepository = createContentRepository()

    fun createContentRepository(): ContentRepository {
        // Argument order must match the constructor; the ContentApi proxy comes from apiRetrofit
        // rather than retrofit.
        return ContentRepository(
            ServiceLocator.sharedRepository,
            ServiceLocator.apiRetrofit.create(ContentApi::class.java),
            ServiceLocator.navDocRepository,
        )
    }
}
