/*
 * Keeps one OkHttp WebSocket open for the current event in the injected EventHolder and hands
 * incoming signals to listeners grouped by signal type. start and sendSignal both lead to connect.
 * connect builds an authenticated request, swaps in the new socket, sends an optional first
 * signal, re-registers every known type and attaches an in-app notification listener for the
 * event's pid. listenersBySignal is shared by the add, remove and stop methods and by the
 * SocketListener callbacks, and a register or unregister message goes out only when a type gains
 * its first listener or loses its last. needsReconnect is set whenever an existing socket is
 * replaced or stopped, so the next onOpen runs the reconnection work.
 */
package common

import android.media.AudioTrack
import android.view.View
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage
import java.io.IOException
import java.lang.reflect.Method
import app.EventHolder
import app.Injection
import o.ReflectionCache
import shared.InAppNotificationEvent
import shared.NotificationHub
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SignalManager(
    private val cache: EventHolder = Injection.eventHolder(),
) {
    /**
     * Base listener identified by the listenerId and signalType pair; subclasses override the
     * no-op hooks, which SocketListener calls for matching signals and after a reconnect.
     */
    open class SignalListener(
        var listenerId: String,
        var signalType: String,
    ) {
        open fun onSignalReceived(signal: Map<String, Any>) {}
        open fun onSignalReconnected() {}

        /**
         * Equality uses only listenerId and signalType, so two instances with the same pair count
         * as one listener in addSignalListener and removeSignalListener.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignalListener) return false

            if (listenerId != other.listenerId) return false
            if (signalType != other.signalType) return false

            return true
        }

        /**
         * Combines both fields with the usual 31 multiplier, so equal pairs give equal hashes and
         * HashMap and list lookups agree with equals.
         */
        override fun hashCode(): Int {
            var result = listenerId.hashCode()
            result = 31 * result + signalType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppWebSocketListener(listenerId='$listenerId', signalType='$signalType')"
        }
    }

    /**
     * Emits an InAppNotificationEvent only when the signal carries a "notificationPayload" map; a
     * missing or non-string name becomes "" and missing data becomes an empty map.
     */
    class InAppNotificationListener(listenerId: String, signalType: String) : SignalListener(listenerId, signalType) {
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            (signal["notificationPayload"] as? Map<String, Any>)?.let { payload ->
                NotificationHub.events().inAppFlow.tryEmit(
                    InAppNotificationEvent(payload["name"] as? String ?: "", payload["data"] as? Map<String, Any> ?: emptyMap())
                )
            }
        }
    }

    /**
     * Ten seconds, slept inside onFailure before a retry.
     */
    private val retryDelayMs = 10000
    /**
     * True from onOpen until the current socket reports closing, closed or failure; onFailure
     * reads it to skip a retry if a socket has opened meanwhile.
     */
    private var connected = false

    private var needsReconnect: Boolean = false
    private var webSocket: WebSocket? = null

    private var inAppListener: SignalListener? = null
    /**
     * Entries stay after their last listener is removed, because removeSignalListener writes the
     * empty list back, so connect and stopListening still send register and unregister for such
     * types.
     */
    private val listenersBySignal = HashMap<String, ArrayList<SignalListener>>()
    /**
     * Filled with the event pid, e.g. pid 42 gives listener id "showInAppNotification_42" and type
     * "notifications/showInAppNotification/42".
     */
    private val listenerIdFormat = "showInAppNotification_%s"
    private val signalTypeFormat = "notifications/showInAppNotification/%s"

    /**
     * Only read here: in onOpen after a reconnect, each entry's appScriptPath is run with
     * eventType "reconnected".
     */
    val eventListeners = HashMap<String, ReconnectedSignalEvent>()

    /**
     * Does nothing without a current event; with stopOld, stopListening already sets
     * needsReconnect and clears webSocket before connect runs.
     */
    fun start(params: Map<String, Any>?, stopOld: Boolean) {
        if (cache.currentEvent != null) {
            if (stopOld) stopListening("stop listening to old events")
            if (webSocket != null) needsReconnect = true
            connect(params)
        }
    }

    private fun connect(params: Map<String, Any>?) {
        if (cache.currentEvent != null) {
            val ev = cache.currentEvent ?: return
            // the socket URL comes from a method that is resolved by reflection and cached
            val wsUrl: String = try {
                var method = ReflectionCache.methodCache.get(1308211577)
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    method = (ReflectionCache.resolveClass(
                        32 - ExpandableListView.getPackedPositionGroup(0L),
                        View.MeasureSpec.getMode(0).toChar(),
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1532,
                    ) as Class<*>).getMethod("OverwritingInputMerger", PrireRoEvent::class.java)
                    ReflectionCache.methodCache.put(1308211577, method)
                }
                (method as Method).invoke(null, ev) as String
            } catch (e: Throwable) {
                // Method.invoke wraps errors in InvocationTargetException, so the cause is
                // rethrown to show callers the real failure.
                throw e.cause ?: e
            }
            // A missing authKey is sent as an empty header value.
            val token = ev.authKey.orEmpty()
            val request = Request.Builder().url(wsUrl).addHeader("x-auth-token", token).build()
            // The new socket is stored before the old one is cancelled, so callbacks from the old
            // socket fail the identity checks in SocketListener and neither clear connected nor
            // retry.
            val oldSocket = webSocket
            webSocket = Injection.okHttpClient.newWebSocket(request, SocketListener())
            oldSocket?.cancel()
            // webSocket is now non-null, so sendSignal sends directly instead of calling start
            // again.
            params?.let {
                sendSignal(params)
            }
            // Every signal type already in the map is re-registered on the new socket, since
            // addSignalListener sends a register only for a type's first listener.
            for (signal in listenersBySignal.keys) {
                webSocket?.send(RegisterToSignalMessage(signal).toString())
            }
            // setup initial listener as soon as we have the event
            ev.pid.let { eventId ->
                if (inAppListener?.listenerId != listenerIdFormat.format(eventId)) {
                    removeSignalListener(inAppListener)
                    inAppListener = null
                }
                inAppListener = inAppListener ?: InAppNotificationListener(
                    listenerIdFormat.format(eventId),
                    signalTypeFormat.format(eventId),
                )
                // Reusing inAppListener across reconnects adds it only once, because addSignalListener
                // returns early for an equal listener.
                inAppListener?.let { addSignalListener(it) }
            }
        }
    }

    /**
     * Unregisters every type, closes with normal code 1000, then cancels; the listener map is kept
     * so the next connect re-registers the same types.
     */
    fun stopListening(reason: String) {
        listenersBySignal.keys.forEach { signal ->
            webSocket?.send(UnregisterFromSignalMessage(signal).toString())
        }
        webSocket?.close(1000, reason)
        webSocket?.cancel()
        if (webSocket != null) needsReconnect = true
        webSocket = null
    }

    fun sendSignal(signal: Map<String, Any>) {
        // Checked before any connection work, so a typeless signal never triggers start.
        if (signal["type"] == null) throw IllegalStateException("A signal needs to have a type")
        // With no socket the signal goes to start as params and is sent after connecting; if there
        // is no current event it is dropped.
        if (webSocket == null) {
            start(signal, false)
        } else {
            webSocket?.send(SendSignalMessage(signal).toString())
        }
    }

    /**
     * A no-op while webSocket is null; connect re-registers all types once a socket exists.
     */
    private fun sendRegister(message: RegisterToSignalMessage) {
        Logger.logDebug("AppWebSocketListener sendRegisterToSignal: $message")
        webSocket?.send(message.toString())
    }

    private fun sendUnregister(message: UnregisterFromSignalMessage) {
        Logger.logDebug("AppWebSocketListener sendUnregisterToSignal: $message")
        webSocket?.send(message.toString())
    }

    fun addSignalListener(socketListener: SignalListener?) {
        if (socketListener == null) return
        Logger.logDebug("AppWebSocketListener add: $socketListener")
        // getOrDefault returns an unstored fresh list for a new type; it is put into the map on
        // the following lines.
        var listeners = listenersBySignal.getOrDefault(socketListener.signalType, ArrayList())
        // contains relies on the pair-based equals, so a second instance with the same id and type
        // is ignored and sends no register.
        if (listeners.contains(socketListener)) return
        val isFirstForThisSignal = listeners.isEmpty()
        listeners.add(socketListener)
        listenersBySignal[socketListener.signalType] = listeners
        if (isFirstForThisSignal) {
            sendRegister(RegisterToSignalMessage(socketListener.signalType))
        }
    }

    fun removeSignalListener(socketListener: SignalListener?) {
        if (socketListener == null) return
        Logger.logDebug("AppWebSocketListener remove: $socketListener")
        var listeners = listenersBySignal.getOrDefault(socketListener.signalType, ArrayList())
        // Unregister is sent only when this call actually removed the listener and left the list
        // empty.
        val removed = listeners.remove(socketListener)
        if (removed && listeners.isEmpty()) {
            sendUnregister(UnregisterFromSignalMessage(socketListener.signalType))
        }
        listenersBySignal[socketListener.signalType] = listeners
    }

    inner class SocketListener : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true
            Logger.logInfo("PrireRoWebSocketListener#onOpen()")

            // Only an open that follows a replaced or stopped socket runs reconnection scripts and
            // onSignalReconnected; the first connection skips it.
            if (needsReconnect) {
                needsReconnect = false

                eventListeners.values.forEach { ev ->
                    val appScript = AppScriptInfo(ev.appScriptPath, mapOf("eventType" to "reconnected"))
                    // Each script failure is logged and the loop continues, so one failing script
                    // does not block the others or the listener callbacks.
                    try {
                        Injection.appScriptsExecutor.executeAppScript(appScript)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }

                listenersBySignal.values.forEach { listeners ->
                    listeners.forEach { listener -> listener.onSignalReconnected() }
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Logger.logInfo("PrireRoWebSocketListener#onMessage($webSocket, $text)")
            // Keep-alive pings are answered with the same text with every "ping" replaced by
            // "pong" and are not parsed as signals.
            if (text.contains("primus::ping")) {
                Logger.logInfo("Send pong response to primus")
                webSocket.send(text.replace("ping", "pong"))
                return
            }
            try {
                val mapper = ObjectMapperFactory.getObjectMapper()
                // Jackson parse errors are IOExceptions, so malformed text is logged and dropped;
                // messages without a "signal" field are ignored.
                val messageSignal = mapper.readValue(text, object : TypeReference<Map<String, Any>>() {})
                messageSignal["signal"]?.let { messageSignalPayload ->
                    val signalPayload = mapper.convertValue(messageSignalPayload, object : TypeReference<Map<String, Any>>() {})
                    // The payload's type selects the listeners; a missing type becomes "", which
                    // matches only listeners registered under the empty type.
                    val signalType = signalPayload["type"]?.toString() ?: ""
                    listenersBySignal.getOrDefault(signalType, ArrayList()).forEach { listener ->
                        listener.onSignalReceived(signalPayload)
                    }
                }
            } catch (ex: IOException) {
                Logger.logError("Unable to get signal for websocket message")
            }
        }

        /**
         * Binary frames are only logged and never reach listeners.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Logger.logInfo("PrireRoWebSocketListener#onMessage(WebSocket, ByteString)")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Logger.logInfo("PrireRoWebSocketListener#onClosing()")
            // The identity check keeps a replaced socket's shutdown from marking the newer socket
            // as disconnected.
            if (webSocket === this@SignalManager.webSocket) connected = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Logger.logInfo("PrireRoWebSocketListener#onClosed()")
            if (webSocket === this@SignalManager.webSocket) connected = false
        }

        override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
            if (webSocket === this@SignalManager.webSocket) connected = false
            Logger.logException(throwable)
            // retry after a delay unless the socket was reopened meanwhile
            try {
                // Sleeps on the callback thread; start then flags needsReconnect because webSocket
                // is still set, so the next onOpen runs the reconnection work.
                Thread.sleep(retryDelayMs.toLong())
                if (!connected && webSocket === this@SignalManager.webSocket) {
                    start(null, false)
                }
            } catch (e: InterruptedException) {
                // ignore
            }
        }
    }
}
