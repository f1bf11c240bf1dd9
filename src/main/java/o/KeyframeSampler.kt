/*
 * Samples a vector over time from keyframes keyed by millisecond offset. interpolate returns an
 * exact keyframe or an endpoint value directly. Otherwise it lerps each component between the
 * surrounding keyframes, using the earlier keyframe's easing. derivative takes the difference of
 * two calls to sample one millisecond apart. Both write into output vectors created once on first
 * use, so each call overwrites the previous result.
 */
package o

public class KeyframeSampler<V : VectorValue>(
    private val keyframes: Map<Int, Pair<V, Easing>>,
    override val durationMs: Int,
    override val startTimeMs: Int,
) : Timed<V> {

    private lateinit var interpolated: V
    private lateinit var derivative: V

    override fun interpolate(timeNs: Long, initialValue: V, finalValue: V, velocity: V): V {
        // Nanoseconds become milliseconds relative to startTimeMs, then clamped: timeNs
        // 1_500_000_000 with start 1000 and duration 800 gives 500.
        val timeMs = (timeNs / 1_000_000 - startTimeMs).coerceIn(
            0L, durationMs.toLong()
        ).toInt()
        if (keyframes.containsKey(timeMs)) {
            return keyframes.getValue(timeMs).first
        }
        if (timeMs >= durationMs) return finalValue
        if (timeMs <= 0) return initialValue

        var previousValue: V = initialValue
        var previousTime = 0
        var nextValue: V = finalValue
        var nextTime = durationMs
        var easing = linearEasing()

        // The shrinking ranges keep the latest keyframe before timeMs, which also supplies the
        // easing, and the earliest keyframe after it.
        keyframes.forEach { (kfTime, kf) ->
            if (kfTime in previousTime until timeMs) {
                previousValue = kf.first
                previousTime = kfTime
                easing = kf.second
            } else if (kfTime in (timeMs + 1)..nextTime) {
                nextValue = kf.first
                nextTime = kfTime
            }
        }

        // With a previous keyframe at 200, the next at 600 and timeMs 500, the fraction is 300 /
        // 400 = 0.75 before easing.
        val fraction = timeMs.minus(previousTime)
            .toFloat()
            .div(nextTime - previousTime)
            .let(easing::interpolate)
        initOutputs(initialValue)
        repeat(previousValue.size) {
            interpolated[it] = previousValue[it].lerp(nextValue[it], fraction)
        }
        return interpolated
    }

    @Suppress("UNCHECKED_CAST")
    private fun initOutputs(inputValue: V) {
        if (!this::interpolated.isInitialized) {
            interpolated = inputValue.copy() as V
            derivative = inputValue.copy() as V
        }
    }

    override fun derivative(timeNs: Long, initialValue: V, finalValue: V, velocity: V): V {
        val timeMs = (timeNs / 1_000_000 - startTimeMs).coerceIn(
            0L, durationMs.toLong()
        )
        if (timeMs <= 0L) return velocity

        // Difference between the samples at timeMs - 1 and timeMs, times 1000.
        val last = sample(
            this, timeMs - 1, initialValue, finalValue, velocity,
        )
        val curr = sample(
            this, timeMs, initialValue, finalValue, velocity,
        )
        initOutputs(initialValue)
        repeat(last.size) {
            // The two samples are 1 ms apart, so multiplying by 1000 expresses the change per
            // second.
            this.derivative[it] = (curr[it] - last[it]) * 1000f
        }
        return this.derivative
    }
}
