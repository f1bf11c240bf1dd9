package o

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The first slot at or after [millis] on the day's grid of [intervalMillis] steps in [timeZone]; with [notBeforeStart], not before
 * [startMillis] (the event's start) either.
 */
fun getRoundTenMinutesMillis(millis: Long, startMillis: Long, intervalMillis: Long, notBeforeStart: Boolean, timeZone: DateTimeZone): Long {
    val from = if (notBeforeStart) maxOf(millis, startMillis) else millis
    val dayStart = DateTime(from, timeZone).withTimeAtStartOfDay().millis
    val steps = (from - dayStart + intervalMillis - 1) / intervalMillis
    return dayStart + steps * intervalMillis
}
