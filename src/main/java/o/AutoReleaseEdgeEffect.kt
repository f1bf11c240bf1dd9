/*
 * Extends the platform EdgeEffect so that pulls fed through pull() release the effect once their
 * running total passes one dp in either direction. Every framework entry point (both onPull
 * overloads, onRelease and onAbsorb) zeroes that total before delegating, so only back-to-back
 * pull() calls add up.
 */
package o

import android.content.Context
import android.widget.EdgeEffect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class AutoReleaseEdgeEffect constructor(context: Context) : EdgeEffect(context) {
    private val maxDistance: Float
    private var pullDistance = 0f
    override fun onPull(deltaDistance: Float, displacement: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onPull(deltaDistance: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance)
    }

    override fun onRelease() {
        pullDistance = 0f
        super.onRelease()
    }

    override fun onAbsorb(velocity: Int) {
        pullDistance = 0f
        super.onAbsorb(velocity)
    }

    // Releases the effect once the pull accumulated since the last reset exceeds maxDistance.
    fun pull(delta: Float) {
        // Example at density 2.0: pulls of 1.5 and 1.0 give 2.5, which passes 2.0 and calls
        // onRelease. onRelease then resets the total, so the next pull starts from zero.
        pullDistance += delta
        if (Math.abs(pullDistance) > maxDistance) {
            onRelease()
        }
    }

    init {
        // One dp converted with the context's density: at density 2.0 the limit is 2px.
        maxDistance = Density(context).run {
            Dp(1.0f).toPx()
        }
    }
}
