package common

import app.EventHolder
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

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
        sessionId = null
        conversationId = null
    }
}
