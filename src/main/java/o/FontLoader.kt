/*
 * Caches loaded fonts in a 16-entry LRU cache keyed by FontKey and guarded by one lock. A cache
 * hit is returned only while its entry is still loaded. On a miss the loader runs outside the
 * lock, and both its callback and its final result can fill the cache.
 */
package o

class FontLoader {

    @JvmField
    val lock = LockObject()

    @JvmField
    val cache: LruCache<FontKey, FontStateHolder> = LruCache(16)

    @Suppress("UNCHECKED_CAST")
    fun load(key: FontKey, loader: ((FontStateHolder) -> Unit) -> FontStateHolder): StateHolder<Any> {
        synchronized(lock) {
            val cached = cache.get(key)
            if (cached != null) {
                if (cached.isLoaded()) {
                    return cached as StateHolder<Any>
                }
                // An entry that is no longer loaded is dropped so that the loader runs again.
                cache.remove(key)
            }
        }
        val result = try {
            // The loader reports its final result here so the cache follows it
            loader { font ->
                synchronized(lock) {
                    if (font.isLoaded()) {
                        cache.put(key, font)
                    } else {
                        cache.remove(key)
                    }
                }
            }
        } catch (e: Exception) {
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(lock) {
            // The callback may already have stored or removed this key, so a loaded result only
            // fills an empty slot.
            if (cache.get(key) == null && result.isLoaded()) {
                cache.put(key, result)
            }
        }
        return result as StateHolder<Any>
    }
}
