package o

/** The signals of a session channel. */
object Signaling {
    /** Follows the signals of one data type on one session channel. */
    open class SignalObserver(val dataType: String, val sessionChannel: String) {
        open fun onSignalReceived(map: Map<String, Any>) {}
    }
}
