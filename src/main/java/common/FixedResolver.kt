package common

import coil.size.SizeResolver
import coil.size.Size

internal class FixedResolver(
        private val audioUtils: Size
) : SizeResolver {

    override suspend fun size(): Size = audioUtils

    /**
     * Equality and hashCode both depend only on the held value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedResolver && audioUtils == other.audioUtils
    }

    override fun hashCode(): Int = audioUtils.hashCode()
}
