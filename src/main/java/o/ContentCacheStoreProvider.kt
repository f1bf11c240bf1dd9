package o

/**
 * Builds a new ContentCacheStore on every invoke call, with no caching.
 */
object ContentCacheStoreProvider: () -> ContentCacheStore {

    override fun invoke(): ContentCacheStore = createContentCacheStore()

    fun createContentCacheStore(): ContentCacheStore {
        // Backed by the shared repository read from ServiceLocator at creation.
        return ContentCacheStore(ServiceLocator.sharedRepository)
    }
}
