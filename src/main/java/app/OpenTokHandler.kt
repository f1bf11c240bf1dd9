package app

import com.opentok.android.Connection
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import common.SingleLiveEvent
import java.util.concurrent.atomic.AtomicReference
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import o.SubscriberStreamListener

class OpenTokHandler(
    val cache: EventHolder = ServiceLocator.eventHolder(),
    val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor,
    val scope: CoroutineScope = ServiceLocator.scope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    sealed class ConnectivityState {
        object Online : ConnectivityState()
        object Offline : ConnectivityState()
        object Unknown : ConnectivityState()
    }

    var audioActive: Boolean = false
        private set

    var session: Session? = null
    private var connectionId: String? = null
    var streamId: String? = null
        private set

    private var userId: String? = null

    /** The call's ids and the embed settings the server sends with it. */
    var conversationId: String? = null
    var sessionId: String? = null
    var embeddedUrlEnabled: Boolean = false
    var embeddedUrl: String? = null

    /** The moderator's requests to this participant, from the session's signals. */
    sealed class Event {
        object KickedOut : Event()
        object Muted : Event()
        object Unmuted : Event()
        object UnmuteRequested : Event()
    }

    val events = MutableSharedFlow<Event>(extraBufferCapacity = 8)

    val listeners = mutableListOf<AudioListener>()
    private val subscriberListeners = mutableMapOf<Subscriber, AudioListener>()

    /**
     * Events from the connectivity lifecycle
     * - connected
     * - disconnected
     * - unknown
     */
    private val _connectivity = MutableSharedFlow<ConnectivityState>()
    /**
     * Has no replay, so states emitted while nobody collects are lost.
     */
    val connectivity = _connectivity.asSharedFlow()

    /**
     * Key-values representing the stream names of other participants on the stream
     */
    internal val _names = MutableStateFlow<Map<Subscriber, Pair<String, String?>>>(mutableMapOf())
    val names = _names.asStateFlow()

    /**
     * The last known publisher instance
     */
    internal val _publisher = MutableStateFlow<Publisher?>(null)
    val publisher = _publisher.asStateFlow()

    /**
     * The last known subscriber instances
     */
    internal val _subscribers = MutableStateFlow<List<Subscriber>>(mutableListOf())
    val subscribers = _subscribers.asStateFlow()

    /**
     * The derived combination of subscribers and users names for the stream
     */
    val items = subscribers.combine(publisher) { currentSubscribers, currentPublisher ->
        val items = mutableListOf<StreamItem>()
        // Do we have a publisher but no subscribers?
        if (currentPublisher != null && currentSubscribers.isEmpty()) {
            // A publisher with no subscribers yields only your own item, while no publisher and no
            // subscribers yields an empty list.
            items += StreamItem(cache.event.pid, cache.event.representationName)
        } else {
            // Create an item for each subscriber, with your own placed before every third one
            currentSubscribers.forEachIndexed { i, subscriber ->
                if (i % 3 == 0) items += StreamItem(
                    cache.event.pid,
                    cache.event.representationName,
                    position = i
                )
                // Suspends on the dispatcher for each subscriber in turn, so stream info loads one
                // subscriber at a time.
                val (name, userId) = loadStreamInfo(subscriber)
                items += participants.getOrPut(subscriber) { StreamItem(name, userId, subscriber = subscriber) }
            }
        }
        // With five subscribers, your own items sit before indexes 0 and 3, giving seven items.
        items
    }

    val subscriberList = mutableListOf<Subscriber>()

    /**
     * Receives this before the audio listeners, stream listener and subscriber tracker below are
     * initialized.
     */
    val streamObserver = StreamObserver(this)

    /**
     * Loads the name pair of the given subscriber's stream on the dispatcher.
     */
    private suspend fun loadStreamInfo(subscriber: Subscriber) = withContext(dispatcher) {
        streamInfo(subscriber, this@OpenTokHandler)
    }

    /**
     * OpenTok function called by remote subscriber audio level listeners and local publisher audio level listeners
     * to notify an app that subscriber audio levels/ states have changed.
     */
    internal val publisherAudioListener =
        PublisherKit.AudioLevelListener { publisherKit, audioLevel ->
            publisherKit.stream?.let { stream ->
                if (stream.hasAudio()) {
                    // Fires only when the publisher stream exists and has audio, and listeners
                    // registered for a subscriber are not called.
                    for (listener in listeners) {
                        listener.onVolumeChanged(audioLevel)
                    }
                }
            }
        }

    /**
     * Keeps subscriberList ordered by the most recent non-zero level: each callback removes the
     * subscriber, then re-adds it at the front only if it has audio above zero, so silent
     * subscribers drop out.
     */
    internal val subscriberAudioListener =
        SubscriberKit.AudioLevelListener { subscriberKit, audioLevel ->
            subscriberList.remove(subscriberKit)
            subscriberKit.stream?.let { stream ->
                if (stream.hasAudio()) {
                    if (audioLevel != 0f) subscriberList.add(0, subscriberKit as Subscriber)
                    subscriberListeners[subscriberKit]?.onVolumeChanged(audioLevel)
                }
            }
        }

    /**
     * With a subscriber, the listener gets that subscriber's levels and replaces any earlier one
     * for it; otherwise it joins the general list.
     */
    fun addListener(listener: AudioListener, subscriber: Subscriber? = null) {
        subscriber?.let {
            subscriberListeners[subscriber] = listener
        } ?: run {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: AudioListener) {
        if (!listeners.remove(listener)) {
            // Searched only if the listener was not in the general list, and every entry holding
            // it is removed through the iterator.
            subscriberListeners.iterator().run {
                while (hasNext()) {
                    if (listener == next().value) remove()
                }
            }
        }
    }

    fun setAudioEnabled(active: Boolean) {
        audioActive = active
        listeners.forEach { listener ->
            listener.onAudioEnabled(active)
        }
    }

    val streamListener = SubscriberStreamListener(this)
    val subscriberTracker = SubscriberTracker(this)

    /** Each subscriber's tile (also read as subscriberStates and subscriberDetails). */
    val participants = HashMap<SubscriberKit, StreamItem>()
    val subscriberStates: MutableMap<SubscriberKit, StreamItem> get() = participants
    val subscriberDetails = MutableStateFlow<MutableMap<SubscriberKit, StreamItem>>(participants)

    /** The session's state as the last publish attempt left it (cleared when the call is full). */
    val callStatus = AtomicReference<String?>(null)

    /** Each value opens the call-is-full dialog once. */
    val fullCallDialogEvents = SingleLiveEvent<Unit>()

    fun onSubscriberLimitReached() {
        fullCallDialogEvents.post(Unit)
    }

    /** Stops publishing, leaves the session and forgets the call. */
    suspend fun leaveCall() {
        val current = session
        publisher.value?.let { current?.unpublish(it) }
        current?.disconnect()
        session = null
        _publisher.value = null
        _subscribers.value = emptyList()
        participants.clear()
        subscriberList.clear()
        subscriberListeners.clear()
        sessionId = null
        conversationId = null
    }

    companion object {
        @JvmStatic
        fun handleSignal(
            ourSession: Session,
            handler: OpenTokHandler,
            session: Session,
            type: String?
        ) {
            // Acts only on signals whose session has our own connection id, and null or unknown
            // types are ignored. Actions are launched in the handler's scope, so this returns
            // without waiting.
            if (ourSession.connection.connectionId == session.connection.connectionId) {
                type?.let {
                    when (it) {
                        "forceMute" -> handler.scope.launch { forceMute(handler) }
                        "kickout" -> handler.scope.launch { kickout(handler) }
                        "askUnmute" -> handler.scope.launch { askUnmute(handler) }
                    }
                }
            }
        }
    }

    interface AudioListener {
        fun onVolumeChanged(level: Float)

        fun onMuted(muted: Boolean)

        fun onAudioEnabled(active: Boolean)
    }
}

/** The session's listener (streams received and dropped, publishing once connected). */
typealias StreamObserver = o.SessionEventListener

/** Each subscriber's video listener. */
typealias SubscriberTracker = o.SubscriberVideoListener

/**
 * The user id and name of a subscriber's stream, kept in the handler's names: the id is the data of
 * the stream's connection (its stream id when the connection carries none), the name the one the
 * participant published under.
 */
fun streamInfo(subscriber: Subscriber, handler: OpenTokHandler): Pair<String, String?> {
    val stream = subscriber.stream
    val info = (stream?.connection?.data?.takeIf { it.isNotEmpty() } ?: stream?.streamId.orEmpty()) to stream?.name
    handler._names.update { it + (subscriber to info) }
    return info
}

suspend fun forceMute(handler: OpenTokHandler) = handler.events.emit(OpenTokHandler.Event.Muted)

suspend fun kickout(handler: OpenTokHandler) = handler.events.emit(OpenTokHandler.Event.KickedOut)

suspend fun askUnmute(handler: OpenTokHandler) = handler.events.emit(OpenTokHandler.Event.UnmuteRequested)
