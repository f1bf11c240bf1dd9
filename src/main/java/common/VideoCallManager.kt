package common

import app.EventHolder
import com.opentok.android.Connection
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import java.util.concurrent.atomic.AtomicReference
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * The video call's session, the one call the app holds (ServiceLocator.getVideoCallManager()): the
 * ids of the call and its conversation, the OpenTok session with its publisher and subscribers, the
 * embed settings the server sends with the call, and the full-call events that the call screen
 * shows as a dialog. It outlives the call screen, so leaving runs in its own scope.
 */
class VideoCallManager(
    val api: EventHolder = EventHolder.getInstance(),
    val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor,
    val scope: CoroutineScope = ServiceLocator.scope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    var conversationId: String? = null
    var sessionId: String? = null
    var embeddedUrlEnabled: Boolean = false
    var embeddedUrl: String? = null

    /** The connected OpenTok session, or null outside a call. */
    var session: Session? = null

    val publisherFlow = MutableStateFlow<Publisher?>(null)
    val subscribers = MutableStateFlow<List<Subscriber>>(emptyList())

    /** Each subscriber's participant on the call screen (also read as subscriberStates and subscriberDetails). */
    val participants = HashMap<SubscriberKit, VideoCallParticipant>()
    val subscriberStates: MutableMap<SubscriberKit, VideoCallParticipant> get() = participants
    val subscriberDetails = MutableStateFlow<MutableMap<SubscriberKit, VideoCallParticipant>>(participants)

    /** The ids of the streams that are heard now, from the audio levels. */
    val activeSpeakers = MutableStateFlow(ActiveSpeakers(emptySet()))

    /** Holds a stream among the active speakers while its level is not zero. */
    val audioLevelListener = AudioLevels()

    inner class AudioLevels : PublisherKit.AudioLevelListener, SubscriberKit.AudioLevelListener {
        override fun onAudioLevelUpdated(kit: PublisherKit, level: Float) = onLevel(kit.stream?.streamId, level)
        override fun onAudioLevelUpdated(kit: SubscriberKit, level: Float) = onLevel(kit.stream?.streamId, level)
    }

    private fun onLevel(streamId: String?, level: Float) {
        streamId ?: return
        val ids = activeSpeakers.value.streamIds
        val speaking = level != 0f
        if (speaking != streamId in ids) {
            activeSpeakers.value = ActiveSpeakers(if (speaking) ids + streamId else ids - streamId)
        }
    }

    val subscriberStreamListener = o.SubscriberStreamListener(this)
    val videoListener = o.SubscriberVideoListener(this)

    /** The session's state as the last publish attempt left it (cleared when the call is full). */
    val callStatus = AtomicReference<String?>(null)

    /** The moderator's requests to this participant, from the session's signals. */
    sealed class Event {
        object KickedOut : Event()
        object Muted : Event()
        object Unmuted : Event()
        object UnmuteRequested : Event()
    }

    val events = MutableSharedFlow<Event>(extraBufferCapacity = 8)

    /** Told when the call screen turns the published video on or off. */
    fun interface VideoStateListener {
        fun onVideoStateChanged(enabled: Boolean)
    }

    val videoStateListeners = mutableListOf<VideoStateListener>()

    /** Whether this participant publishes audio, as the call screen last set it. */
    val audioEnabled = MutableStateFlow(true)

    /** The participants: this one first, then the remote ones in the order they joined. */
    val participantList: Flow<List<VideoCallParticipant>> = combine(
        publisherFlow, subscribers, activeSpeakers, audioEnabled
    ) { publisher, subscribers, speakers, _ -> participants(publisher, subscribers, speakers) }

    private fun participants(
        publisher: Publisher?,
        subscribers: List<Subscriber>,
        speakers: ActiveSpeakers
    ): List<VideoCallParticipant> {
        val list = mutableListOf<VideoCallParticipant>()
        publisher?.let { list += VideoCallParticipant(it, null, it.name.orEmpty(), speakers) }
        for (subscriber in subscribers) {
            val participant = participants.getOrPut(subscriber) {
                VideoCallParticipant(null, subscriber, subscriber.stream?.name.orEmpty(), speakers)
            }
            participant.activeSpeakers = speakers
            list += participant
        }
        return list
    }

    val sessionListener: Session.SessionListener by lazy { o.SessionEventListener(this) }

    fun onAudioStateChanged(enabled: Boolean) {
        audioEnabled.value = enabled
    }

    /**
     * Acts only on signals of the session that this call holds; null and unknown types are
     * ignored.
     */
    fun onSignalReceived(signalSession: Session, type: String?, data: String?, connection: Connection?) {
        if (session?.connection?.connectionId != signalSession.connection?.connectionId) return
        when (type) {
            "forceMute" -> events.tryEmit(Event.Muted)
            "kickout" -> events.tryEmit(Event.KickedOut)
            "askUnmute" -> events.tryEmit(Event.UnmuteRequested)
        }
    }

    /** Each value opens the call-is-full dialog once. */
    val fullCallDialogEvents = SingleLiveEvent<Unit>()

    fun onSubscriberLimitReached() {
        fullCallDialogEvents.post(Unit)
    }

    /** Stops publishing, leaves the session and forgets the call. */
    suspend fun leaveCall() {
        val current = session
        publisherFlow.value?.let { current?.unpublish(it) }
        current?.disconnect()
        session = null
        publisherFlow.value = null
        subscribers.value = emptyList()
        participants.clear()
        activeSpeakers.value = ActiveSpeakers(emptySet())
        sessionId = null
        conversationId = null
    }

    /** The streams heard now. */
    data class ActiveSpeakers(val streamIds: Set<String>)
}
