/*
 * Holds the state behind a web-view screen described by a WebViewNavDoc. It builds the page
 * request from the nav doc's URL template and headers, decides which links the web view keeps, and
 * tracks whether a video breakout can be joined. Breakout state flows through resolveBreakoutId
 * and refreshBreakout, and the inner signal listeners update it when signals arrive.
 * buildDelayedApply publishes the built request to documentState, with a configured delay on the
 * home screen. clearHandlers detaches whichever listeners are stored in pendingHandler and
 * eventHandler.
 */
package app

import common.TemplateRenderer
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import common.NavDocViewModel
import common.SignalManager as WebSocketManager
import core.ConfigurationManager
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class WebViewNavViewModel(
    private val repository: EventHolder,
    val webSocketManager: WebSocketManager,
    private val configurationManager: ConfigurationManager =
        Injection.configurationManager,
    private val delayedPreloadManager: DelayedPreloadManager =
        NoOpPreloadManager,
    savedStateHandle: SavedStateHandle

) : NavDocViewModel<WebViewNavDoc>(savedStateHandle) {

    val documentState: MutableState<WebViewState> = mutableStateOf(WebViewState.Empty)

    /**
     * Id taken from a breakout signal; when set it wins over both ids in the nav doc.
     */
    private var breakoutId: String? = null

    /**
     * Replaced with a new list on each change, never mutated in place; removeBreakouts drops
     * entries by timestamp.
     */
    val breakoutEvents: MutableState<List<BreakoutEvent>> = mutableStateOf(listOf())

    val breakoutAvailable: MutableState<Boolean> = mutableStateOf(false)

    var pendingHandler: WebSocketManager.SignalListener? = null

    var eventHandler: WebSocketManager.SignalListener? = null

    var delayJob: Job? = null

    /**
     * While the nav doc allows registration and this is false, resolveBreakoutId yields null.
     */
    var isRegistered: Boolean = false

    init {
        // Must run before hasAutoJoin, which requires breakoutAvailable to be true.
        breakoutAvailable.value = resolveBreakoutId() != null
        if (hasAutoJoin()) {
            breakoutEvents.value += BreakoutEvent.AutoJoin
        }
    }

    /**
     * Returns the first non-null of the signalled id, the "id" entry of videoBreakout and
     * videoBreakoutId, unless registration is possible but not done.
     */
    fun resolveBreakoutId(): String? {
        return if (navDoc!!.canRegister && !isRegistered) {
            null
        } else {
            breakoutId ?:
            navDoc!!.videoBreakout["id"] as String?
            ?: navDoc!!.videoBreakoutId
        }
    }

    /**
     * Returns true for the app's own hosts, a matching white-label host, cbl schemes and URLs
     * containing "callback=". Other http URLs return false; those that aren't media are also
     * passed to launchInNewTabWithIntent.
     */
    fun shouldOverrideUrl(uri: Uri, launchInNewTabWithIntent: (Uri) -> Unit): Boolean {

        // A domain's own host or one of its subdomains
        fun isHostOf(domain: String) = uri.host == domain || uri.host?.endsWith(".$domain") == true

        // Own URLs: the app's domains and their subdomains
        val isLoadable = listOf("eventapp.example", "eventapp-stage.example", "eventapp-dev.example").any(::isHostOf) ||
                // Additional allowed URLs
                "".replace("*.", "").let {
                    it.isNotEmpty() && uri.authority?.contains(it) == true
                } ||
                "".replace("*.", "").let {
                    it.isNotEmpty() && uri.authority?.contains(it) == true
                } ||
                // White tag domain
                (repository.hasEvent && repository.event.whiteLabelDomain.let {
                    // The hasEvent check comes first, so event is read only when one exists; a
                    // null or empty domain never matches.
                    !it.isNullOrEmpty() && isHostOf(it)
                }) ||
                uri.scheme?.startsWith("cbl") == true || uri.toString().contains("callback=")

        return when {
            isLoadable -> true
            // With redirects allowed, every http or https URL is kept.
            uri.scheme?.startsWith("http") == true && navDoc!!.webviewRedirectAllowed -> true
            uri.scheme?.startsWith("http") == true -> {
                val fileTypeRegex = Regex("image|video|audio")
                // Guessed from the name alone, so "clip.mp4" yields a video type and returns false
                // without any network call.
                val contentType = URLConnection.guessContentTypeFromName(uri.toString())
                if (contentType != null && fileTypeRegex.containsMatchIn(contentType)) {
                    false
                } else {
                    // Otherwise the server's Content-Type decides; any exception, including a
                    // missing content type, falls back to false, so the link is launched.
                    val isImage = runCatching {
                        val connection = URL(uri.toString()).openConnection()
                        try {
                            val urlContentType: String = connection.contentType
                            fileTypeRegex.containsMatchIn(urlContentType)
                        } finally {
                            (connection as? HttpURLConnection)?.disconnect()
                        }
                    }.getOrDefault(false)
                    // Media links return false without being launched.
                    if (!isImage) {
                        launchInNewTabWithIntent(uri)
                    }
                    false
                }
            }
            else -> false
        }
    }

    // Waits for the configured delay while preloading, then publishes the document
    suspend fun buildDelayedApply()  {
        // Outside the home screen, or with delay disabled, the document is published at once.
        if (isHome && delayedPreloadManager.isDelayEnabled()) {
            delay(configurationManager.loadDelayMillis())
        }
        documentState.value = buildDocumentRequest()
    }

    /**
     * The same RenderValues instance renders the URL and every header key and value.
     */
    fun buildDocumentRequest() : WebViewState.PrireRoWebView {
        val values = RenderValues()
        val parsed = Uri.parse(TemplateRenderer.render(navDoc!!.url, values))
            .buildUpon()
            .appendQueryParameter("cbl", "false")
            .toString()

        return WebViewState.PrireRoWebView(
            navDoc!!,
            parsed,
            navDoc!!.requestHeaders
                .map {
                    Pair(
                        TemplateRenderer.render(it.key, values),
                        TemplateRenderer.render(it.value.toString(), values)
                    )
                }
                .toMap(HashMap())
        )
    }

    /**
     * With post true and a breakout already available it returns early, so repeated announcements
     * queue no extra AutoJoin. With post false availability becomes false, and since hasAutoJoin
     * needs availability, nothing is queued.
     */
    fun refreshBreakout(post: Boolean) {
        if (breakoutAvailable.value && post) return
        breakoutAvailable.value = post && !resolveBreakoutId().isNullOrEmpty()
        if (resolveBreakoutId() != null && hasAutoJoin()) {
            breakoutEvents.value += BreakoutEvent.AutoJoin
        }
    }

    /**
     * Drops every event with that timestamp; other events stay.
     */
    fun removeBreakouts(timestamp : Long) {
        breakoutEvents.value = breakoutEvents.value.filter { it.timestamp != timestamp }
    }

    /**
     * Each listener is removed from the manager before its field is nulled; a second call finds
     * both null and does nothing.
     */
    fun clearHandlers() {
        pendingHandler?.let { webSocketManager.removeSignalListener(it) }
        pendingHandler = null
        eventHandler?.let { webSocketManager.removeSignalListener(it) }
        eventHandler = null
    }

    /**
     * Reads a map under the "<fp_type>-video-call" key in eventSettings and its Boolean
     * "auto-join" entry; a missing or differently typed value gives false.
     */
    private fun hasAutoJoin() : Boolean {
        return (repository.hasEvent && breakoutAvailable.value) &&
            (repository.event.eventSettings?.get(fpTypeKey()) as? Map<*, *> ?: mapOf<Any, Any>())["auto-join"] as? Boolean ?: false
    }

    private fun fpTypeKey()  : String? {
        return (navDoc!!.pageParams["fp_type"] as? String)?.let {
            // An fp_type of "lounge" gives "lounge-video-call".
            String.format("%s-video-call", it)
        }
    }

    inner class BreakoutIdHandler(event : String, payload: String) : WebSocketManager.SignalListener(event, payload) {
        override fun onSignalReceived(data: Map<String, Any>) {
            super.onSignalReceived(data)
            // Signals without a String video_breakout_id leave the state unchanged.
            val newBreakoutId = data["video_breakout_id"] as? String
            if (newBreakoutId != null) {
                breakoutId = newBreakoutId
                refreshBreakout(true)
            }
        }
    }

    inner class SessionEndHandler(event : String, payload: String) : WebSocketManager.SignalListener(event, payload) {
        override fun onSignalReceived(data: Map<String, Any>) {
            super.onSignalReceived(data)
            // Availability is cleared before refreshBreakout(false), so its early return is
            // skipped and no AutoJoin is queued.
            breakoutId = null
            breakoutAvailable.value = false
            refreshBreakout(false)
        }
    }

    companion object

    class Factory(owner : SavedStateRegistryOwner, defaults: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaults) {

        /**
         * Ignores key and modelClass and returns a WebViewNavViewModel with the injected
         * repository and signal manager.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return WebViewNavViewModel(
                Injection.eventRepository(),
                Injection.signalManager(),
                Injection.configurationManager,
                NoOpPreloadManager,
                handle
            ) as T
        }
    }

}
