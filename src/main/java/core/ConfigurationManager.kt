package core

/**
 * How app scripts run: whether the scripts the app knows run on the device instead of on the
 * server (off unless set), and the delay before a script's follow-up load.
 */
class ConfigurationManager {
    @Volatile
    var localExecutionEnabled: Boolean = false

    @Volatile
    var delay: Long = 0

    fun isLocalExecutionEnabled(): Boolean = localExecutionEnabled

    fun delayMillis(): Long = delay
}
