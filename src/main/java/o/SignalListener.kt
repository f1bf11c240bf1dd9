package o

/** Hears the signals that come in on a session's channel (a livestream's claps total). */
interface SignalListener {
    fun onSignalReceived(data: Map<String, Any>) {}
}
