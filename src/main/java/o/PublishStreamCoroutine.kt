/*
 * Waits one second, then publishes a new local stream into the connected session unless the
 * subscriber limit is passed. The publisher is named after the event's representation name, gets
 * the shared audio level listener, and is emitted through _publisher.
 */
package o

import common.Logger
import com.opentok.android.Publisher
import com.opentok.android.Session
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun VideoCallManager.publishStream(
    session: Session,
    sessionHandler: SessionEventListener
) {
    Logger.debug("onConnected: ${session.sessionId}")

    val name = cache.event.representationName
    delay(1000)
    // More than 50 subscribers: nothing gets published
    if (subscribers.value.size > 50) {
        scope.launch(dispatcher) { onSubscriberLimitReached() }
        // On this path startVideoCall is never called.
        callStatus.set(null)
        return
    }

    sessionHandler.startVideoCall()
    val context = shared.ContextHolder.instance.getContext()

    val pub = Publisher.Builder(context)
        .name(name)
        .build()
    pub.setAudioLevelListener(publisherAudioListener)
    session.publish(pub)

    _publisher.emit(pub)
}
