/*
 * Keeps one vm, built once when the object initializes, for the no-argument accessor, while the
 * two-argument overload builds a new result from grant and monitor on each call.
 */
package o

object StdKeyDeserializer {

    /**
     * Both int arguments are 0. Because the value is computed once, every call returns the same
     * instance.
     */
    private val findIgnoreUnknownProperties: vm =
        resolveRootBackgroundFromTheme(vm.effectTypeIsVoIP.effectTypeIsVoIP(), 0, 0)

    @JvmStatic
    fun BuiltInFictitiousFunctionClassFactory(): vm = findIgnoreUnknownProperties

    @JvmStatic
    fun BuiltInFictitiousFunctionClassFactory(grant: DOMSerializer, monitor: otc_video_capturer_callbacks_stop_get):
            otc_publisher_get_rtc_stats_report {
        val builder = grant.BuiltInFictitiousFunctionClassFactory(monitor)
        // The second argument also takes monitor's length and the first argument's length.
        return otc_publisher_get_rtc_stats_report(
            builder.native_onBookmarkMouseUpEvent,
            resolveRootBackgroundFromTheme(
                builder.BuiltInFictitiousFunctionClassFactory,
                monitor.length,
                builder.native_onBookmarkMouseUpEvent.length
            )
        )
    }
}
