package app

import common.TemplateRenderer
import android.net.Uri
import android.os.Bundle
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import o.FlowKt__TransformKtfilterNotinlinedunsafeTransform1
import o.KCallableImpl_parameters1invokeinlinedsortBy1
import o.getRoid
import o.r8lambdaPEphd7Bdfd5YuGCYVK_mB4wZBkQ

class WebViewNavViewModel(
    private val repository: EventRepository,
    val webSocketManager: WebSocketManager,
    private val configurationManager: ConfigurationManager =
        ServiceLocator.option.value,
    private val delayedPreloadManager: DelayedPreloadManager =
        NoOpPreloadManager,
    savedStateHandle: getRoid

) : NavDocViewModel<WebViewNavDoc>(savedStateHandle) {

    val documentState: StateHolder<DocumentRequest> = FlowUtils.createState(DocumentRequest.Empty)

    private var breakoutId: String? = null

    val breakoutEvents: StateHolder<List<BreakoutEvent>> = FlowUtils.createState(listOf())

    val breakoutAvailable: StateHolder<Boolean> = FlowUtils.createState(false)

    var pendingHandler: WebSocketManager.SignalHandler? = null

    var eventHandler: WebSocketManager.SignalHandler? = null

    var delayJob: Job? = null

    var isRegistered: Boolean = false

    init {
        breakoutAvailable.value = resolveBreakoutId() != null
        if (hasAutoJoin()) {
            breakoutEvents.value += BreakoutEvent.AutoJoin
        }
    }

    fun resolveBreakoutId(): String? {
        return if (navDoc!!.canRegister && !isRegistered) {
            null
        } else {
            breakoutId ?:
            navDoc!!.videoBreakout["id"] as String?
            ?: navDoc!!.videoBreakoutId
        }
    }

    fun shouldOverrideUrl(uri: Uri, launchInNewTabWithIntent: (Uri) -> Unit): Boolean {

        // Own URLs
        val isLoadable = uri.authority?.contains("eventapp") == true ||
                // Additional allowed URLs
                "".replace("*.", "").let {
                    it.isNotEmpty() && uri.authority?.contains(it) == true
                } ||
                "".replace("*.", "").let {
                    it.isNotEmpty() && uri.authority?.contains(it) == true
                } ||
                // White tag domain
                (repository.isEventInitialized() && repository.event.whiteLabelDomain.let {
                    it.isNotEmpty() && uri.authority?.contains(it) == true
                }) ||
                uri.scheme?.startsWith("cbl") == true || uri.toString().contains("callback=")

        return when {
            isLoadable -> true
            uri.scheme?.startsWith("http") == true && navDoc!!.webviewRedirectAllowed -> true
            uri.scheme?.startsWith("http") == true -> {
                val fileTypeRegex = Regex("image|video|audio")
                val contentType = URLConnection.guessContentTypeFromName(uri.toString())
                if (contentType != null && fileTypeRegex.containsMatchIn(contentType)) {
                    false
                } else {
                    val isImage = runCatching {
                        val urlContentType: String = URL(uri.toString()).openConnection().contentType
                        fileTypeRegex.containsMatchIn(urlContentType)
                    }.getOrDefault(false)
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
    private suspend fun buildDelayedApply()  {
        if (isPreloading && delayedPreloadManager.isEnabled()) {
            delay(configurationManager.delay)
        }
        documentState.value = buildDocumentRequest()
    }

    fun buildDocumentRequest() : DocumentRequest.Load {
        val values = RenderValues()
        val parsed = Uri.parse(TemplateRenderer.render(navDoc!!.url, values))
            .buildUpon()
            .appendQueryParameter("cbl", "false")
            .toString()

        return DocumentRequest.Load(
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

    fun refreshBreakout(post: Boolean) {
        if (breakoutAvailable.value && post) return
        breakoutAvailable.value = post && !resolveBreakoutId().isNullOrEmpty()
        if (resolveBreakoutId() != null && hasAutoJoin()) {
            breakoutEvents.value += BreakoutEvent.AutoJoin
        }
    }

    fun removeBreakouts(timestamp : Long) {
        breakoutEvents.value = breakoutEvents.value.filter { it.timestamp != timestamp }
    }

    fun clearHandlers() {
        pendingHandler?.let { webSocketManager.removeSignalHandler(it) }
        pendingHandler = null
        eventHandler?.let { webSocketManager.removeSignalHandler(it) }
        eventHandler = null
    }

    private fun hasAutoJoin() : Boolean {
        return (repository.isEventInitialized() && breakoutAvailable.value) &&
            (repository.event.eventSettings[fpTypeKey()] as? Map<*, *> ?: mapOf<Any, Any>())["auto-join"] as? Boolean ?: false
    }

    private fun fpTypeKey()  : String? {
        return (navDoc!!.pageParams["fp_type"] as? String)?.let {
            String.format("%s-video-call", it)
        }
    }

    inner class BreakoutIdHandler(event : String, payload: String) : WebSocketManager.SignalHandler(event, payload) {
        override fun onSignalReceived(data: Map<String, Any>) {
            super.onSignalReceived(data)
            val newBreakoutId = data["video_breakout_id"] as? String
            if (newBreakoutId != null) {
                breakoutId = newBreakoutId
                refreshBreakout(true)
            }
        }
    }

    inner class SessionEndHandler(event : String, payload: String) : WebSocketManager.SignalHandler(event, payload) {
        override fun onSignalReceived(data: Map<String, Any>) {
            super.onSignalReceived(data)
            breakoutId = null
            breakoutAvailable.value = false
            refreshBreakout(false)
        }
    }

    companion object

    class Factory(owner : r8lambdaPEphd7Bdfd5YuGCYVK_mB4wZBkQ, defaults: Bundle?) : FlowKt__TransformKtfilterNotinlinedunsafeTransform1(owner, defaults) {

        override fun <T : KCallableImpl_parameters1invokeinlinedsortBy1> create(key: String, modelClass: Class<T>, handle: getRoid): T {
            return WebViewNavViewModel(
                ServiceLocator.eventRepository(),
                ServiceLocator.localAppScriptsExecutor,
                ServiceLocator.option.value,
                NoOpPreloadManager,
                handle
            ) as T
        }
    }

}
