package o

/**
 * A [DurationComponent] whose duration is the sum of [seconds] and [minutes], multiplied by 1,000,000.
 */
interface MinTextSize<V : AnimatedValue> : DurationComponent<V> {
    val seconds: Int
    val minutes: Int
    override fun getDuration(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // The Long factor keeps the product out of Int range; seconds 2 plus minutes 3 gives
        // 5,000,000.
        return (seconds + minutes) * 1_000_000L
    }
}
