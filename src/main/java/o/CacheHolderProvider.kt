package o

/**
 * Builds a new CacheHolder on every invoke call, with no caching.
 */
object CacheHolderProvider: () -> CacheHolder {

    override fun invoke(): CacheHolder = createCacheHolder()

    fun createCacheHolder(): CacheHolder {
        // Wraps the shared repository read from ServiceLocator at creation time.
        return CacheHolder(ServiceLocator.sharedRepository)
    }
}
