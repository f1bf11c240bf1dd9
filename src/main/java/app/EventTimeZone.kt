package app

object EventTimeZone {

    @JvmStatic
    fun hasTimeZone(): Boolean {
        // False when the current session's event has no time zone.
        return AppGraph.session().event.timeZone != null
    }
}
