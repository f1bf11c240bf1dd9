/*
 * Routes edge-effect creation and pull, absorb, release and distance calls by platform version:
 * from API 31 they go to EdgeEffectApi31 or the platform effect, and below it to LegacyEdgeEffect
 * or plain EdgeEffect calls.
 */
package common

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.EdgeEffect

object EdgeEffectSupport {
    fun createEdgeEffect(context: Context, attrs: AttributeSet?): EdgeEffect {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.createEdgeEffect(context, attrs)
        } else {
            LegacyEdgeEffect(context)
        }
    }

    fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.pullEdge(edgeEffect, deltaDistance, displacement)
        } else {
            edgeEffect.onPull(deltaDistance, displacement)
            // Below API 31 onPull returns nothing, so the whole delta is reported as consumed.
            deltaDistance
        }
    }

    fun onAbsorb(edgeEffect: EdgeEffect, velocity: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            edgeEffect.onAbsorb(velocity)
            return
        }

        // Before API 31 an absorb is applied only once the previous animation has finished.
        if (edgeEffect.isFinished) {
            edgeEffect.onAbsorb(velocity)
        }
    }

    fun onRelease(edgeEffect: EdgeEffect, mouseX: Float) {
        // LegacyEdgeEffect receives the pointer x offset on release.
        if (edgeEffect is LegacyEdgeEffect) {
            edgeEffect.onReleaseWithOffset(mouseX)
            return
        }

        edgeEffect.onRelease()
    }

    fun getDistance(edgeEffect: EdgeEffect): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectApi31.getDistanceCompat(edgeEffect)
        } else {
            // Before API 31 the distance is always reported as zero.
            0f
        }
    }
}
