package o

/** The app's offline mode: turned on (the offline header's tap, the offline dialog's "use offline"), it opens the offline home. */
object OfflineModeManager {
    val scope get() = AppServices.scope

    fun setEnabled(enabled: Boolean) {
        if (enabled) FunctionDispatcher.dispatchMap(mapOf("method" to "opennav", "params" to mapOf("nav_id" to "offline_home")))
    }

    suspend fun setOfflineMode(enabled: Boolean) = setEnabled(enabled)
}
