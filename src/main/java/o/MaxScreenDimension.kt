/*
 * Resolves an image size as a square whose sides equal the larger screen dimension, so a 1080 by
 * 2400 display yields 2400 by 2400 pixels.
 */
package o

import coil.size.SizeResolver
import coil.size.Size
import coil.size.Dimension
import android.content.Context

class MaxScreenDimension(private val context: Context): SizeResolver {
    override suspend fun size(): Size {
        return context.resources.displayMetrics.run {
            val maxDimension = Math.max(widthPixels, heightPixels)
            val dimension: Dimension = Dimension.Pixels(maxDimension)
            Size(dimension, dimension)
        }
    }

    /**
     * Two resolvers are equal when their contexts are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return when{
            this === other -> true
            other !is MaxScreenDimension -> false
            context != other.context -> false
            else -> true
        }
    }

    override fun hashCode(): Int = context.hashCode()
}
