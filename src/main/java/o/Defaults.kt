package o

import androidx.compose.animation.core.RepeatMode

/**
 * The easing default is evaluated anew on each call that omits it.
 */
fun <T> customKey(
    duration: Int = 300,
    delay: Int = 0,
    easing: EasingFunction = Easings.defaultEasing()
): CustomKey<T> = CustomKey(duration, delay, easing)

/**
 * The offset default is always 0, and the fourth argument is always null.
 */
fun <T> collectionSerializer(
    interval: KeepAliveTime,
    repeatMode: RepeatMode = RepeatMode.Restart,
    initialStartOffset: Long = run {
        // The mode is looked up, but a zero offset stays zero whatever it is.
        OffsetMode.defaultMode()
        0L
    }
): CollectionSerializer<T> = CollectionSerializer(interval, repeatMode, initialStartOffset, null)

fun <T> stop(
    fraction: Float = 1.0f,
    position: Float = 1500.0f,
    color: T? = null
): Stop<T> = Stop(fraction, position, color)
