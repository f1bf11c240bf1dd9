package common

import coil.size.SizeResolver as ValueResolver
import coil.size.Size as ResolvedValue

internal class FixedResolver(
        private val audioUtils: ResolvedValue
) : ValueResolver {

    override suspend fun size(): ResolvedValue = audioUtils

    /**
     * Equality and hashCode both depend only on the held value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedResolver && audioUtils == other.audioUtils
    }

    override fun hashCode(): Int = audioUtils.hashCode()
}
