/*
 * Coil size resolver that always yields the Size given at construction; equality and hash depend
 * only on that size.
 */
package common

import coil.size.SizeResolver
import coil.size.Size

internal class FixedResolver(
        private val value: Size
) : SizeResolver {

    override suspend fun size(): Size = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedResolver && value == other.value
    }

    override fun hashCode(): Int = value.hashCode()
}
