/*
 * Implements a float decay animation spec for fling gestures, using a spline built from the
 * default friction and the given density. For position and velocity at a play time, it asks the
 * spline for a distance and duration for the start velocity, turns elapsed time into a progress
 * fraction and scales the spline's coefficients at that fraction. Duration and target value are
 * instead computed directly from the deceleration formula.
 */
package o

class FlingAnimation(density: Density) : FloatDecayAnimationSpec {
    private val spline: SplineFlingInfo = SplineFlingInfo(FlingDefaults.defaultFriction(), density)

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        // nanoseconds to milliseconds
        val playTimeMillis = playTimeNanos / 1000000L
        val info = spline.splineFor(initialVelocity)
        val duration = info.duration
        // A zero duration gives progress 1.0; otherwise, 250 ms into a 500 ms fling gives 0.5.
        val progress = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        val distance = info.distance * Math.signum(info.velocity)
        return initialValue + distance * AndroidFlingSpline.flingPosition(progress).distanceCoef
    }

    override fun getDurationNanos(initialVelocity: Float): Long {
        val spline = this.spline
        // The exponential gives milliseconds, which are truncated to whole milliseconds before
        // scaling to nanoseconds: 0.5 becomes 500 ms, then 500,000,000 ns.
        return (Math.exp(
            AndroidFlingSpline.deceleration(initialVelocity, spline.deceleration * spline.density)
                / (FlingConstants.decelerationRate() - 1.0)
        ) * 1000.0).toLong() * 1000000L
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialVelocity: Float): Float {
        // nanoseconds to milliseconds
        val playTimeMillis = playTimeNanos / 1000000L
        val info = spline.splineFor(initialVelocity)
        val duration = info.duration
        val progress = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        return AndroidFlingSpline.flingPosition(progress).velocityCoef *
            Math.signum(info.velocity) * info.distance / info.duration * 1000.0f
    }

    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float {
        val spline = this.spline
        val deceleration = AndroidFlingSpline.deceleration(initialVelocity, spline.deceleration * spline.density)
        val rate = FlingConstants.decelerationRate()
        return initialValue + (spline.deceleration * spline.density *
            Math.exp(FlingConstants.decelerationRate() / (rate - 1.0) * deceleration)).toFloat() *
            Math.signum(initialVelocity)
    }

    override val absVelocityThreshold: Float
        get() = 0.0f
}
