package o

/**
 * Bounded cache of candidates keyed by request. An expired cached candidate is reported as a miss.
 */
class BoundedCache(capacity: Int = 8) {

    @JvmField
    internal val cache = LruCache<CacheKey, ActionCandidate>(capacity)

    /**
     * Returns the cached candidate for [key], or null if there is none or its state has expired.
     */
    fun get(key: ActionRequest): ActionCandidate? {
        val cached = cache.get(CacheKey(key)) ?: return null
        // An expired entry is not removed here; it stays cached and is just reported as a miss.
        return if (cached.state.validity.isExpired()) null else cached
    }
}
