/*
 * Turns an initial fling velocity into a travel distance and duration. It combines a spline
 * deceleration value with friction and a deceleration rate derived from screen density.
 */
package o

import kotlin.math.exp

class FlingCalculator(
    internal val friction: Float,
    private val density: ScreenDensity
) {

    internal val decelerationRate = FlingMath.computeDeceleration(
        density.density
    )

    fun flingInfo(velocity: Float): FlingInfo {
        val logPosition = FlingSpline.deceleration(velocity, friction * decelerationRate)
        val exponentMinusOne = FlingMath.decelerationExponent() - 1.0
        // With e the deceleration exponent, distance = friction * rate * exp(e / (e - 1) *
        // logPosition) and duration = exp(logPosition / (e - 1)) seconds, converted to
        // milliseconds and truncated by toLong.
        val delta = (friction * decelerationRate * exp((FlingMath.decelerationExponent() / exponentMinusOne * logPosition)))
            .toFloat()
        val duration = exp(logPosition / exponentMinusOne) * 1000.0
        return FlingInfo(velocity, delta, duration.toLong())
    }

    data class FlingInfo(
        internal val initialVelocity: Float,
        internal val distance: Float,
        internal val duration: Long
    )
}
