/*
 * Turns the current live stream from the repository into one UI state flow for the live-stream
 * screen, alongside a growing list of one-shot UI events and a Compose list of user messages.
 * Construction reads the current event and throws if there is none. Unless setup is skipped, it
 * resolves the stream id from saved state, points the repository at it and registers two player
 * listeners. It then builds uiState by combining blocked user ids, the stream object and exhausted
 * poll ids. Question and poll submissions go through the repository and report back by appending
 * messages or events, and onCleared unregisters the listeners and resets the repository.
 */
package o

import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.runtime.mutableStateOf
import common.TemplateRenderer
import shared.SessionCache
import app.EventContext
import app.LiveStreamRepository
import app.buildHlsSettings
import app.buildViewersSummary
import app.pollState
import app.qnaState
import app.wordlyEmbed
import core.LiveStreamSession
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import java.util.Locale
import androidx.compose.runtime.MutableState

/**
 * All collaborators default to shared instances from ServiceLocator or AnalyticsTracker. When
 * skipStreamSetup is true, the constructor does not read saved state, call repository.setCurrent,
 * add the player listeners or set the Crashlytics stream key; the event flows and uiState are
 * still built.
 */
class LiveStreamViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LiveStreamRepository,
    eventContext: EventContext = ServiceLocator.eventHolder(),
    translator: TranslationProvider = ServiceLocator.trHelper(),
    appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor,
    analyticsManager: AnalyticsTracker = AnalyticsTracker.getInstance(),
    eventLogger: EventSender = ServiceLocator.prireRoAnalyticsTracker(),
    contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper,
    skipStreamSetup: Boolean = false
) : ViewModel() {

    val translator: TranslationProvider
    private val appScriptsExecutor: AppScriptsExecutor
    val analyticsManager: AnalyticsTracker
    private val eventLogger: EventSender
    private val contrastModeHelper: ContrastModeHelper
    /**
     * Ids of blocked users for the current event. This is one of the three combine inputs, so any
     * change rebuilds the UI state and filters Q&A and viewer data through qnaState and
     * buildViewersSummary.
     */
    private val blockedIds: Flow<List<String>>
    private val subtitlesListener: PlayerEventListener
    private val statisticsListener: PlayerEventListener
    /**
     * Poll execution ids whose answer limit the server reported as exceeded. pollState receives
     * this list, and updating it re-runs the combine.
     */
    private val exhaustedPollIds: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    private var navDoc: WebViewNavDoc? = null
    val liveStream: StateFlow<LiveStreamRepositoryObject> = repository.liveStream
    private lateinit var liveStreamId: String
    /**
     * Events are only appended in this class, each time through update with a fresh list copy, so
     * every append emits a new list value.
     */
    val mutableUiEvents: MutableStateFlow<List<LiveStreamUiEvent>> = MutableStateFlow(emptyList())
    val uiEvents: StateFlow<List<LiveStreamUiEvent>> = mutableUiEvents.asStateFlow()
    /**
     * User messages are appended by building a new list, so Compose sees a changed value.
     */
    val messages: MutableState<List<UiMessage>> = mutableStateOf(emptyList())
    val uiState: StateFlow<LiveStreamUiState>
    /**
     * This field and qnaPrivateEnabled, liveCaptionsLabels and liveCaptionsEnabled are overwritten
     * from the stream on every uiState recomputation. They hold the values from the last emission,
     * or their defaults before the first one.
     */
    var qnaModerationEnabled: Boolean = false
    var isExpanded: Boolean = false
    var playerPosition: Long = 0
    var selectedTab: Int = 0
    /**
     * Maps caption track labels to display names; subtitlesListener reads it when the player
     * reports tracks.
     */
    var liveCaptionsLabels: Map<String, String>? = null
    /**
     * Stays null when the player reports no tracks that survive the caption filter in
     * subtitlesListener.
     */
    val subtitleTracks: MutableState<List<SubtitleTrack>?> = mutableStateOf(null)
    val liveCaptionsEnabled: MutableState<Boolean> = mutableStateOf(false)
    var qnaPrivateEnabled: Boolean = false
    // The question rate limit (throttledOpenCoroutine): on unless disabled; the questions sent in the minute from the anchor.
    var questionLimitDisabled: Boolean = false
    var submitCount: Int = 0
    var _previewIntervalAnchorMs: Long = 0L
    private val eventUrlKey: String
    /**
     * Last view type tracked for each id, which trackView uses to send one analytics event per id
     * and type change.
     */
    private val trackedViews: MutableMap<String, String> = mutableMapOf()

    init {
        // A view model cannot be built without a current event; this throws before any field is
        // set.
        val currentEvent = eventContext.event ?: throw UninitializedPropertyAccessException()
        blockedIds = eventContext.blockedUsers(currentEvent.appEIDPID.orEmpty())
        // Rebuilds subtitleTracks from the player's track list each time it changes.
        subtitlesListener = object : PlayerEventListener {
            override fun onSubtitlesTracksInfoChanged(list: List<SubtitleTrack>) {
                super.onSubtitlesTracksInfoChanged(list)
                val captions = liveCaptionsLabels ?: emptyMap()
                // Labels are chosen per track. For example, with liveCaptionsLabels {"caption_en":
                // "English"}, the label "caption_en" becomes "English". A null label with lang
                // "fr" becomes Locale("fr").displayLanguage. A null label with an empty lang stays
                // null. Any other label is kept as is.
                val tracks = list.map { s ->
                    val captionId = s.label ?: ""
                    val language = if (captionId.contains("caption_")) {
                        captions.getOrDefault(captionId, captionId)
                    } else {
                        if (s.label.isNullOrEmpty()) {
                            if (s.lang.isNullOrEmpty()) s.label
                            else Locale(s.lang!!).displayLanguage
                        } else {
                            s.label
                        }
                    }
                    SubtitleTrack(s.trackGroupHash, language, s.lang, s.selected)
                }
                // Drops tracks whose label still contains "caption_", that is, caption tracks
                // without an entry in liveCaptionsLabels. For example, "caption_de" with no
                // mapping is removed. An empty result is stored as null.
                subtitleTracks.value = (tracks.filter { !(it.label ?: "").contains("caption_") }
                    .ifEmpty { null })
            }
        }
        // Forwards player statistics as a LiveStreamEvent tagged with the stream's document id and
        // type.
        statisticsListener = object : PlayerEventListener {
            override fun sendStatistics(
                eventName: String,
                playerName: String?,
                sourceType: String?,
                sourceUrl: String?,
                quality: String?,
                playerState: String,
                errorCode: Int,
                bufferCount: Int,
                droppedFrames: Int,
                duration: Long,
                detail: String
            ) {
                // Statistics that arrive before a stream is loaded are dropped.
                val stream = liveStream.value.stream ?: return
                val analyticParams = stream.analyticParams
                val documentType = analyticParams?.get("document_type") as? String
                val nullableDocumentId = analyticParams?.get("document_id") as? String
                // A missing or non-String document_id is sent as "", while a missing document_type
                // is sent as null.
                val documentId = nullableDocumentId ?: ""
                val pageId = NetworkUtils.getNetworkId()
                val liveStreamEvent = LiveStreamEvent(
                    documentId, documentType,
                    LiveStreamEvent.PlayerEvent(LiveStreamEvent.PlayerEvent.Source(sourceType, sourceUrl), bufferCount, droppedFrames, duration),
                    LiveStreamEvent.NetworkInfo(pageId),
                    eventName, errorCode, quality, playerState,
                    listOf(detail)
                )
                val descending = analyticsManager
                // Only events that AnalyticsTracker.shouldTrack accepts reach the tracker.
                if (AnalyticsTracker.shouldTrack(liveStreamEvent)) {
                    descending.track(liveStreamEvent)
                }
            }
        }
        this.translator = translator
        this.appScriptsExecutor = appScriptsExecutor
        this.analyticsManager = analyticsManager
        this.eventLogger = eventLogger
        this.contrastModeHelper = contrastModeHelper
        if (!skipStreamSetup) {
            val navDoc = savedStateHandle.get<Any>("nav_doc") as? WebViewNavDoc
            this.navDoc = navDoc
            val savedStreamId = savedStateHandle.get<String>("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
            // The id is chosen in order: the saved-state key, then navDoc.liveStreamId, then "".
            val liveStreamId = savedStreamId ?: this.navDoc?.liveStreamId ?: ""
            this.liveStreamId = liveStreamId
            // The repository is pointed at this stream before the listeners start receiving player
            // callbacks.
            repository.setCurrent(this.liveStreamId)
            // Both listeners are added through null-safe calls, so nothing is registered when
            // there is no PlayerRepository instance or subscriber. onCleared removes the same two
            // objects.
            PlayerRepository.getInstance()?.subscriber?.listeners?.add(subtitlesListener)
            PlayerRepository.getInstance()?.subscriber?.listeners?.add(statisticsListener)
            FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", this.liveStreamId)
        }
        var key = ""
        if (eventContext.event != null) {
            val nodeUrl = (eventContext.event ?: throw UninitializedPropertyAccessException()).nodeUrl
            val eid = (eventContext.event ?: throw UninitializedPropertyAccessException()).eid
            // The key comes from a method resolved by reflection and cached under a fixed id
            key = try {
                var method: Any? = ReflectionCache.methods[-584858151]
                if (method == null) {
                    val mode = View.MeasureSpec.getMode(0) + 32
                    val gid = (-1 - Process.getGidForName("")).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val frictionSign = if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1
                    method = (ReflectionCache.loadClass(mode, gid, 1533 - frictionSign) as Class<*>)
                        .getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                    ReflectionCache.methods[-584858151] = method
                }
                (method as Method).invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException. Rethrowing the cause surfaces the original exception,
                // which fails construction.
                throw e.cause ?: e
            }
        }
        eventUrlKey = key
        // Each true value from repository.loading appends one ReloadRequested event. The trigger
        // variable is then reused for the connected flow.
        var trigger: Flow<Boolean> = repository.loading
        var onEach = trigger.filter { it }.onEach {
            mutableUiEvents.update { it.toMutableList().apply { add(ReloadRequested) } }
        }
        onEach.launchIn(viewModelScope)
        trigger = repository.connected
        // Each true value from repository.connected appends one CloseRequested event. Both
        // collectors run in viewModelScope and stop when the view model is cleared.
        onEach = trigger.filter { it }.onEach {
            mutableUiEvents.update { it.toMutableList().apply { add(CloseRequested) } }
        }
        onEach.launchIn(viewModelScope)
        // runningReduce emits the first LiveStreamRepositoryObject without calling detectNewPoll,
        // so the poll present when the screen opens never raises NewPollStarted. The combine
        // re-runs whenever blockedIds, the stream or exhaustedPollIds emits.
        uiState = combine(
            blockedIds,
            liveStream.runningReduce { previous, current -> detectNewPoll(previous, current) },
            exhaustedPollIds
        ) { blockedIds, repositoryObject, exhaustedIds ->
            if (repositoryObject.hardRelease == true) {
                // This is appended on every recomputation while hardRelease is true, including
                // ones caused by blockedIds or exhaustedPollIds, so it can be appended more than
                // once.
                mutableUiEvents.update { it.toMutableList().apply { add(HardReleased) } }
            }
            val stream = repositoryObject.stream
            // These assignments must come before emptyQnaText below, which picks its translation
            // key from qnaPrivateEnabled.
            qnaModerationEnabled = stream?.qnaModerationEnabled == true
            qnaPrivateEnabled = stream?.qnaPrivateEnabled == true
            liveCaptionsLabels = stream?.liveCaptionsLabels
            liveCaptionsEnabled.value = (stream?.liveCaptionsEnabled == true)
            val doc = navDoc
            val emptyText = emptyQnaText(eventContext)
            val urlKey = eventUrlKey
            val guestMode = !eventContext.isLoggedIn
            val darkMode = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
            val event = eventContext.event ?: throw UninitializedPropertyAccessException()
            DebugLog.log(repositoryObject.toString())
            // A null stream yields Loading.
            val result: LiveStreamUiState = stream?.let {
                // Branch order matters: stream-less wins, then PENDING for any provider, then
                // third-party non-native URLs. Only the third-party branch uses it.id instead of
                // repositoryObject.liveStreamId.
                if (it.streamLess) {
                    LiveStreamUiState.StreamLess(
                        it.id, doc,
                        repositoryObject.qnaState(emptyText, urlKey, blockedIds),
                        repositoryObject.buildViewersSummary(blockedIds),
                        repositoryObject.pollState(exhaustedIds),
                        repositoryObject.wordlyEmbed(darkMode),
                        guestMode, repositoryObject.hasLoadedInitialState
                    )
                } else if (LiveStream.State.PENDING == it.state) {
                    // The PENDING branch passes true where the third-party branch passes a
                    // FINISHED check and the default branch passes FINISHED combined with
                    // hardRelease. It also passes no clapping, no slide, and false in the final
                    // position.
                    LiveStreamUiState.Player(
                        repositoryObject.liveStreamId ?: "",
                        it.url ?: "",
                        PlayerController.isMediaUrl(it.url),
                        false,
                        it.qnaOnVodEnabled,
                        doc,
                        it.state,
                        true,
                        it.startTime ?: 0L,
                        repositoryObject.qnaState(emptyText, urlKey, blockedIds),
                        repositoryObject.buildViewersSummary(blockedIds),
                        repositoryObject.pollState(exhaustedIds),
                        null,
                        "${event.nodeUrl}${it.backgroundImageUrl}",
                        repositoryObject.wordlyEmbed(darkMode),
                        it.cookies,
                        guestMode,
                        repositoryObject.hasLoadedInitialState,
                        false,
                        repositoryObject.liveStreamId != null && it.isPublished && it.isLive,
                        buildHlsSettings(it.configOverwrites?.hls),
                        false
                    )
                } else if (LiveStream.Provider.THIRD_PARTY == it.provider && !PlayerController.isMediaUrl(it.url)) {
                    // A third-party stream whose URL is not a media URL is passed with false in
                    // the media flag and true in the position the other branches fill with false.
                    LiveStreamUiState.Player(
                        it.id,
                        it.url ?: "",
                        false,
                        false,
                        it.qnaOnVodEnabled,
                        doc,
                        it.state,
                        it.state == LiveStream.State.FINISHED,
                        it.startTime ?: 0L,
                        repositoryObject.qnaState(emptyText, urlKey, blockedIds),
                        repositoryObject.buildViewersSummary(blockedIds),
                        repositoryObject.pollState(exhaustedIds),
                        null,
                        "${event.nodeUrl}${it.backgroundImageUrl}",
                        repositoryObject.wordlyEmbed(darkMode),
                        it.cookies,
                        guestMode,
                        repositoryObject.hasLoadedInitialState,
                        true,
                        repositoryObject.liveStreamId != null && it.isPublished && it.isLive,
                        buildHlsSettings(it.configOverwrites?.hls),
                        false
                    )
                } else {
                    // Clapping needs the stream's clapping flag, a REMOTE session type and a LIVE,
                    // PUBLISHED or FINISHED state. For example, clapping on, REMOTE and LIVE gives
                    // true, while the same stream with a different session type gives false.
                    val clappingEnabled = it.clapping &&
                            it.resolvedSessionType == LiveStream.SessionType.REMOTE &&
                            listOf(LiveStream.State.LIVE, LiveStream.State.PUBLISHED, LiveStream.State.FINISHED)
                                .contains(it.state)
                    LiveStreamUiState.Player(
                        repositoryObject.liveStreamId ?: "",
                        it.url ?: "",
                        PlayerController.isMediaUrl(it.url),
                        clappingEnabled,
                        it.qnaOnVodEnabled,
                        doc,
                        it.state,
                        it.state == LiveStream.State.FINISHED && repositoryObject.hardRelease != false,
                        it.startTime ?: 0L,
                        repositoryObject.qnaState(emptyText, urlKey, blockedIds),
                        repositoryObject.buildViewersSummary(blockedIds),
                        repositoryObject.pollState(exhaustedIds),
                        repositoryObject.uiSlide,
                        "${event.nodeUrl}${it.backgroundImageUrl}",
                        repositoryObject.wordlyEmbed(darkMode),
                        it.cookies,
                        guestMode,
                        repositoryObject.hasLoadedInitialState,
                        false,
                        repositoryObject.liveStreamId != null && it.isPublished && it.isLive,
                        buildHlsSettings(it.configOverwrites?.hls),
                        !repositoryObject.receivedInitialId3Live
                    )
                }
            } ?: LiveStreamUiState.Loading
            // View analytics run on every recomputation, and trackView drops repeats.
            trackUiState(result)
            result
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            LiveStreamUiState.Loading
        )
    }

    /**
     * Suspends until the repository answers. On success, private Q&A always adds the
     * private-posted message, ignoring showPostedMessage; otherwise the posted message is added
     * only when showPostedMessage is true. An Error adds the translated error message. Any other
     * result adds nothing.
     */
    suspend fun submitQuestion(text: String, isAnonymous: Boolean, showPostedMessage: Boolean = true) {
        val result = repository.update(text, isAnonymous)
        if (result is NetworkResult.Success) {
            result.data
            if (qnaPrivateEnabled) {
                messages.value = (
                    messages.value +
                            UiMessage(translator.translate("qna.private_input_posted"))
                )
            } else if (showPostedMessage) {
                messages.value = (
                    messages.value +
                            UiMessage(translator.translate("qna.input.posted"))
                )
            }
        }
        if (result is NetworkResult.Error) {
            result.exception
            result.httpCode
            messages.value = (
                messages.value +
                        UiMessage(translator.translate("qna.input.error"))
            )
        }
    }

    /**
     * Returns at once when the current state is a player in the PUBLISHED state. Otherwise it
     * appends ShowLoading and submits in viewModelScope, so the call returns before the answer
     * arrives.
     */
    fun submitPollAnswers(answers: List<String>, successMessage: UiMessage? = null, showErrorCode: Boolean = false) {
        val state = uiState.value
        val stateBrief = state as? LiveStreamUiState.Player
        if (LiveStream.State.PUBLISHED == stateBrief?.state) {
            return
        }
        mutableUiEvents.update { it.toMutableList().apply { add(ShowLoading) } }
        viewModelScope.launch {
            val result = repository.fetchAll(answers)
            if (result != null) {
                if (result is NetworkResult.Success) {
                    result.data
                    // On success, the loading event is closed and the optional successMessage is
                    // appended as given.
                    mutableUiEvents.update { it.toMutableList().apply { add(HideLoading) } }
                    if (successMessage != null) {
                        messages.value = (messages.value + successMessage)
                    }
                }
                if (result is NetworkResult.Error) {
                    val exception = result.exception
                    val httpCode = result.httpCode
                    // The exception message is parsed as a JSON object. Parsing failures,
                    // including an empty message, leave map null.
                    val map = try {
                        ObjectMapperFactory.getObjectMapper()
                            .readValue(exception.message ?: "", object : TypeReference<Map<String, Any>>() {})
                    } catch (e: Throwable) {
                        null
                    }
                    var error = map?.get("error") as? String
                    // The server's error code counts only for HTTP 400 and only when the caller
                    // passed showErrorCode. Every other case falls through to the generic polling
                    // error.
                    if (httpCode == null || httpCode != 400 || !showErrorCode) {
                        error = null
                    }
                    val message = error ?: ""
                    mutableUiEvents.update { it.toMutableList().apply { add(HideLoading) } }
                    val currentMessages = messages.value
                    // For example, an HTTP 400 response with body
                    // {"error":"ANSWER_LIMIT_EXCEEDED"} and showErrorCode true adds the limit
                    // message and records the current poll execution id. That update re-runs the
                    // combine with the new exhausted list.
                    val errType = if (message == "ANSWER_LIMIT_EXCEEDED") {
                        val limitMessage = UiMessage("live-stream.polling.alert.you_cannot_submit_more")
                        // Copying through a set keeps each poll id once, even when the limit error
                        // repeats.
                        exhaustedPollIds.update { value ->
                            val hashSet = value.toMutableSet()
                            val poll = liveStream.value.poll
                            val id = poll?.pollExecution?.id ?: ""
                            hashSet.add(id)
                            hashSet.toList()
                        }
                        limitMessage
                    } else if (message == "ANSWER_CONTAINS_BLOCKED_WORDS") {
                        UiMessage("live-stream.polling.alert.blockedWords")
                    } else {
                        UiMessage("live-stream.polling.error")
                    }
                    messages.value = (currentMessages + errType)
                }
            }
        }
    }

    /**
     * Delegates to repository.lookup and ignores any result.
     */
    fun upvoteQuestion(questionId: String) {
        repository.lookup(questionId)
    }

    /**
     * Marks this stream id in the shared SessionCache while active and removes it otherwise.
     * onCleared also removes it.
     */
    fun setStreamActive(active: Boolean) {
        if (active) {
            SessionCache.getInstance().entries[liveStreamId] = true
        } else {
            SessionCache.getInstance().entries.remove(liveStreamId)
        }
    }

    /**
     * Resets the Crashlytics keys to the string "null", detaches both player listeners and drops
     * the SessionCache entry before the repository is reset.
     */
    override fun onCleared() {
        super.onCleared()
        FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", "null")
        FirebaseCrashlytics.getInstance().setCustomKey("session", "null")
        PlayerRepository.getInstance()?.subscriber?.listeners?.remove(subtitlesListener)
        PlayerRepository.getInstance()?.subscriber?.listeners?.remove(statisticsListener)
        SessionCache.getInstance().entries.remove(liveStreamId)
        repository.reset()
    }

    /**
     * Returns true, and queues ExitFullscreen, only when the UI state is a fullscreen player and
     * the stream is not stream-less. A null stream or a non-player state returns false, so the
     * caller handles the back press.
     */
    fun onBackPressed(): Boolean {
        val playerState = readPlayerState()
        val question = playerState?.isFullscreen == true
        val stream = liveStream.value.stream
        val hasRedactedAnnotations = stream?.streamLess == false && question
        if (hasRedactedAnnotations) {
            mutableUiEvents.update { it.toMutableList().apply { add(ExitFullscreen) } }
        }
        return hasRedactedAnnotations
    }

    private fun readPlayerState(): LiveStreamUiState.Player? = uiState.value as? LiveStreamUiState.Player

    // Picture-in-picture is offered while the player shows a stream that plays in the app.
    val isPipAvailable: Boolean
        get() = readPlayerState()?.isThirdParty == false

    /**
     * A repeat with the same id and type is skipped, but a type change is sent again. For example,
     * a poll moving from "poll-execution" to "poll-execution-result" produces a second view event.
     */
    private fun trackView(id: String, type: String) {
        if (trackedViews[id] == type) {
            return
        }
        trackedViews[id] = type
        val prireRoAnalyticsEvent = PrireRoAnalyticsEvent("view", id, type)
        eventLogger.track(prireRoAnalyticsEvent)
    }

    /**
     * The event's user is converted to a String-keyed map and used as template values for the
     * translated empty-Q&A text. Without an event, the template is rendered with no values.
     */
    private fun emptyQnaText(eventContext: EventContext): String {
        val values = if (eventContext.event != null) {
            val event = eventContext.event ?: throw UninitializedPropertyAccessException()
            ObjectMapperFactory.getObjectMapper().convertValue(event.user, object : TypeReference<Map<String, Any>>() {})
        } else {
            emptyMap()
        }
        val key = if (qnaPrivateEnabled) "qna.private_empty" else "qna.empty"
        return TemplateRenderer.render(translator.translate(key), values)
    }

    /**
     * Loading states carry no question or poll, so they track nothing.
     */
    private fun trackUiState(state: LiveStreamUiState) {
        val question = when (state) {
            is LiveStreamUiState.StreamLess -> state.qnaInput?.question
            is LiveStreamUiState.Player -> state.qnaInput?.question
            else -> null
        }
        val poll = when (state) {
            is LiveStreamUiState.StreamLess -> state.poll
            is LiveStreamUiState.Player -> state.poll
            else -> null
        }
        if (question != null) {
            trackView(question.id, "live_qna_question")
        }
        if (poll != null) {
            val type = if (poll.showResults) "poll-execution-result" else "poll-execution"
            // A poll without a pollId is tracked under "unknown".
            trackView(poll.pollId ?: "unknown", type)
        }
    }

    /**
     * Appends NewPollStarted only when the current poll execution id is non-null and differs from
     * the previous one. For example, previous "a" and current "b" fires the event, while current
     * null or an unchanged id does not. Returning current keeps runningReduce's accumulator at the
     * latest object.
     */
    private fun detectNewPoll(
        previous: LiveStreamRepositoryObject,
        current: LiveStreamRepositoryObject
    ): LiveStreamRepositoryObject {
        val currentId = current.poll?.pollExecution?.id
        if (currentId != null && currentId != previous.poll?.pollExecution?.id) {
            mutableUiEvents.update { it.toMutableList().apply { add(NewPollStarted) } }
        }
        return current
    }

    /**
     * owner and bundle go to AbstractSavedStateViewModelFactory, which supplies the
     * SavedStateHandle that the constructor reads the nav doc and stream id from.
     */
    class Factory(
        owner: SavedStateRegistryOwner,
        bundle: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, bundle) {
        /**
         * Every instance gets its own LiveStreamSession and the default dependencies.
         * The unchecked cast holds only when modelClass is LiveStreamViewModel.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, savedStateHandle: SavedStateHandle): T {
            return LiveStreamViewModel(
                savedStateHandle,
                LiveStreamSession()
            ) as T
        }
    }

    companion object
}
