/*
 * Removes a stream's subscriber: it drops the details entry, clears the four listeners,
 * unsubscribes it from the session and publishes the subscribers list without it. A stream with no
 * matching subscriber changes nothing.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import kotlinx.coroutines.flow.update

suspend fun VideoCallManager.unsubscribeStream(
    stream: Stream,
    session: Session
) {
    // Find the stream's subscriber and unsubscribe it
    subscribers.value.firstOrNull { it.stream == stream }
        ?.let { subscriber ->
            subscriberDetails.value.remove(subscriber)

            subscriber.setSubscriberListener(null)
            subscriber.setAudioLevelListener(null)
            subscriber.setStreamListener(null)
            subscriber.setVideoListener(null)

            // Unsubscribe
            session.unsubscribe(subscriber)

            _subscribers.update { it - subscriber }
        }
}
