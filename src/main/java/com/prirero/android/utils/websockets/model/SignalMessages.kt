package com.prirero.android.utils.websockets.model

import com.fasterxml.jackson.annotation.JsonProperty

/** The socket events that a page can listen to; a type the app does not know is [UNKNOWN]. */
enum class SignalEventType(val type: String) {
    RECONNECTED("reconnected"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(type: String?): SignalEventType =
            values().firstOrNull { it != UNKNOWN && it.type.equals(type, ignoreCase = true) } ?: UNKNOWN
    }
}

/** A page's listener for the socket's reconnection: on reconnect the app script at [appScriptPath] runs. */
data class ReconnectedSignalEvent(val appScriptPath: String)

/** Asks the server to send this socket the signals of [signalType]. */
class RegisterToSignalMessage(@get:JsonProperty("signalType") val signalType: String) : WebSocketMessage() {
    override fun getType(): String = "registerToSignal"
}

/** Asks the server to stop sending this socket the signals of [signalType]. */
class UnregisterFromSignalMessage(@get:JsonProperty("signalType") val signalType: String) : WebSocketMessage() {
    override fun getType(): String = "unregisterFromSignal"
}

/** Sends [signal] (a map with its "type") to the other listeners of that type. */
class SendSignalMessage(@get:JsonProperty("signal") val signal: Map<String, Any>) : WebSocketMessage() {
    override fun getType(): String = "sendSignal"
}
