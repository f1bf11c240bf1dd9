package o

import kotlin.math.max
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Rounds up to the next multiple of [interval]; when [useStart] is set or both times fall on the
 * same day, the result is never below [start].
 */
fun roundUpToInterval(instant: Long, start: Long, interval: Long, useStart: Boolean, zone: DateTimeZone): Long {
    // A zero interval would divide by zero below, so start is returned instead.
    if (interval == 0L) {
        return start
    }
    val roundTime = if (useStart || isSameDay(instant, start, zone)) max(start, instant) else instant
    // For example, a roundTime of 125 with interval 60 gives ceil(2.08) * 60 = 180.
    return Math.ceil(roundTime.toDouble() / interval).times(interval).toLong()
}

private fun isSameDay(millis: Long, otherMillis: Long, zone: DateTimeZone): Boolean {
    return DateTime(millis, zone).withTimeAtStartOfDay() == DateTime(otherMillis, zone).withTimeAtStartOfDay()
}
