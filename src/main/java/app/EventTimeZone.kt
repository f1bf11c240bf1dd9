/*
 * Reports whether the current event, reached through Injection, has a time zone.
 */
package app

object EventTimeZone {

    @JvmStatic
    fun hasTimeZone(): Boolean {
        return Injection.eventHolder().event.timeZone != null
    }
}
