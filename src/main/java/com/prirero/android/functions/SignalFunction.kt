/*
 * Dispatches page requests by the "name" parameter: it sends a signal through the shared
 * SignalManager, or it adds or removes signal listeners and reconnected-event listeners. Listeners
 * are identified by a listener id and a type. Each signal listener added here forwards every
 * signal it receives to the page as a "webview:notify" broadcast.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType
import java.io.Serializable
import common.ServiceLocator
import common.SignalManager.SignalListener
import common.Logger

/**
 * Signal Manager Function
 *
 * Map of parameters received from page:
 * "signal" to signal,
 * "listenerId" to listenerId,
 * "name" to name, <- can be one of:
 * "sendSignal" - sends a signal
 * "addSignalListener" - adds a signal listener for specified type of signals
 * "removeSignalListener" - removes a signal listener for specified type of signals
 * "addEventListener" - adds a Signal Event listener for specified type of events
 * "removeEventListener" - removes a Signal Event Listener
 *
 */
class SignalFunction : PrireRoFunction() {

    private val sendSignalKey = "sendSignal"
    private val removeEventListenerKey = "removeEventListener"
    private val addEventListenerKey = "addEventListener"
    private val removeSignalListenerKey = "removeSignalListener"
    private val addSignalListenerKey = "addSignalListener"
    private val signalKey = "signal"
    private val typeKey = "type"
    private val listenerIdKey = "listenerId"
    private val nameKey = "name"
    override fun execute(mFrg: Fragment) {
        // This call sits outside the try block, so an exception thrown here is not caught and
        // logged.
        val signalManager = ServiceLocator.signalManager()
        try {
            // If parameters is null it is treated as empty, so every lookup below yields null.
            val params = parameters ?: mapOf<String, Any>()
            val type = params[typeKey] as? String
            val listenerId = params[listenerIdKey] as? String
            // A value that is not a Map becomes null, and the sendSignal branch then does nothing.
            val signal = params[signalKey] as? Map<String, Any>
            val name = params[nameKey]
            // An unknown name, or a missing type or listenerId in the listener branches, falls
            // through silently with no effect.
            when (name) {
                addSignalListenerKey -> if (type != null && listenerId != null) {
                    val signalListener : SignalListener = object : SignalListener(listenerId, type) {
                        override fun onSignalReceived(signal: Map<String, Any>) {
                            super.onSignalReceived(signal)
                            // The broadcast extra holds both the signal and the listenerId, under
                            // the same "signal" and "listenerId" keys used for the incoming
                            // parameters.
                            val intent = Intent("webview:notify")
                            val messageMap = HashMap<String, Any>()
                            messageMap[signalKey] = signal
                            messageMap[listenerIdKey] = listenerId
                            intent.putExtra("webview:data", messageMap as Serializable?)
                            ServiceLocator.broadcastManager().sendBroadcast(intent)

                        }
                    }
                    signalManager.addSignalListener(signalListener)
                }
                removeSignalListenerKey -> if (type != null && listenerId != null) {
                    // Removal passes a new listener built from the same id and type, with no
                    // callback of its own.
                    val signalListener : SignalListener = object : SignalListener(listenerId, type) {}
                    signalManager.removeSignalListener(signalListener)
                }
                addEventListenerKey -> if (type != null && listenerId != null) {
                    // Only the reconnected event type is registered; other types are ignored.
                    if (SignalEventType.fromString(type) == SignalEventType.RECONNECTED) {
                        // The listener is stored under the type followed by the listenerId. For
                        // example, type "reconnected" with id "7" gives the key "reconnected7",
                        // which is the same key that removal builds below.
                        val eventListener = ReconnectedSignalEvent(listenerId)
                        (signalManager.eventListeners as MutableMap<String, Any>)["$type$listenerId"] = eventListener
                    }
                }
                removeEventListenerKey -> if (type != null && listenerId != null) {
                    if (SignalEventType.fromString(type).type == "reconnected") {
                        signalManager.eventListeners.remove("$type$listenerId")
                    }
                }
                sendSignalKey -> if (signal != null) {
                    signalManager.sendSignal(signal)
                }
            }
        }
        catch (e:Exception){
            // Failures from casts or from the signal manager calls are logged, and the request is
            // dropped.
            Logger.logError(e)
        }

        }

}
