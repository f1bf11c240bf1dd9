/*
 * Wraps how an Android EdgeEffect is built, pulled and read, catching any Throwable instead of
 * checking the platform level, so callers always get a usable value.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect

// Each call falls back to the older API when the newer one fails.
object EdgeEffectSupport {
    @Suppress("DEPRECATION")
    fun createEdgeEffect(
        context: Context,
        attrs: AttributeSet?,
    ): EdgeEffect =
        try {
            EdgeEffect(context, attrs)
        } catch (_: Throwable) {
            EdgeEffect(context)
        }

    fun EdgeEffect.pullEdge(
        deltaDistance: Float,
        displacement: Float,
    ): Float =
        try {
            onPullDistance(deltaDistance, displacement)
        } catch (_: Throwable) {
            onPull(deltaDistance, displacement)
            // The older onPull reports no consumed amount, so this branch returns 0.
            0f
        }

    fun EdgeEffect.getDistanceCompat(): Float =
        try {
            distance
        } catch (_: Throwable) {
            // Zero means no stretch is reported when distance cannot be read.
            0f
        }
}
