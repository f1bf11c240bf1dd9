/*
 * Holds three nullable references, and its companion adds readers for Coil memory-cache value
 * extras.
 */
package common

import coil.memory.MemoryCache

class MemoryCacheExtras(
    val currentTime: RWFormScript?,
    val viewFactory: ViewFactory?,
    val constraints: ConstraintsHolder?
) {
    companion object {
        /**
         * False when the extra is absent or not a Boolean.
         */
        val MemoryCache.Value.isSampled: Boolean get() = extras["coil#is_sampled"] as? Boolean ?: false
        val MemoryCache.Value.diskCacheKey: String? get() = extras["coil#disk_cache_key"] as? String
    }
}
