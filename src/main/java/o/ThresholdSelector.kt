/*
 * Jumps from startValue to endValue once the threshold is reached, with no blending between them.
 */
package o

class ThresholdSelector<V : Interpolatable>(
    private val seconds: Int = 0,
) : TimedSelector<V> {
    override fun thresholdSeconds(): Int = seconds

    override fun valueAtTime(
        timestampMicros: Long,
        startValue: V,
        endValue: V,
        totalValue: V,
    ): V = when {
        // Seconds are scaled to microseconds, so seconds = 2 gives 2000000: 1999999 returns
        // startValue and 2000000 returns endValue.
        timestampMicros < (seconds * 1000000L) -> startValue
        else -> endValue
    }

    override fun valueAfter(
        timestampMicros: Long,
        startValue: V,
        endValue: V,
        totalValue: V,
    ): V = totalValue

    override fun interpolationType(): Int = 0
}
