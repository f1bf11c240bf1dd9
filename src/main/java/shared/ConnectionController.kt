package shared

/** A server connection that the app opens in the foreground and closes in the background. */
open class ConnectionController {
    @Volatile
    var isConnected: Boolean = false
        private set

    open fun connect() {
        isConnected = true
    }

    open fun disconnect(reason: String) {
        isConnected = false
    }

    companion object {
        @JvmStatic
        fun connect(controller: ConnectionController) = controller.connect()
    }
}
