/*
 * Reacts to video session callbacks by running work in the manager's coroutine scope. On connect
 * it publishes through the manager. For each received stream it builds a subscriber, attaches the
 * manager's listeners and appends it to the shared subscriber list, and for a dropped stream it
 * asks the manager to unsubscribe. Separately, startVideoCall asks the backend whether the
 * conversation already has a live call, then sends a join or start request through the manager's
 * executor.
 */
package o

import common.Logger
import android.os.Process
import android.text.TextUtils
import android.view.View
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import java.lang.reflect.Method
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Listener to handle OpenTok session events of a video call.
 */
class SessionEventListener internal constructor(
    private val videoCallManager: VideoCallManager
) : Session.SessionListener {

    override fun onConnected(session: Session) {
        // Publishing runs as a coroutine in the manager's scope, with this listener handed along
        // with the session.
        videoCallManager.scope.launch { videoCallManager.publishStream(session, this@SessionEventListener) }
    }

    override fun onDisconnected(session: Session) {
        Logger.log("onDisconnected: " + session.sessionId)
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        Logger.log(
            "onStreamReceived: session - " + session.sessionId + ", stream - " + stream.streamId +
                ":" + stream.streamVideoType
        )

        videoCallManager.scope.launch {
            val subscriber = Subscriber.Builder(shared.ContextHolder.instance.getContext(), stream).build()
            // Listeners are attached only after subscribing.
            session.subscribe(subscriber)

            subscriber.setAudioLevelListener(videoCallManager.subscriberAudioListener)
            subscriber.setStreamListener(videoCallManager.streamListener)
            subscriber.setVideoListener(videoCallManager.subscriberTracker)

            // Because update retries until its compare-and-set succeeds, concurrent stream
            // callbacks do not lose entries. Each change builds a new list, and a stream received
            // twice is appended twice.
            videoCallManager._subscribers.update { currentList -> currentList + subscriber }
        }
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        Logger.log(
            "onStreamDropped: session - " + session.sessionId + ", stream - " + stream.streamId
        )

        videoCallManager.scope.launch { videoCallManager.unsubscribeStream(stream, session) }
    }

    override fun onError(session: Session?, e: OpentokError) {
        Logger.log("onError: $e")
    }

    suspend fun startVideoCall() {
        // A null or empty conversation id ends the call here, with no request sent.
        val conversationId = videoCallManager.conversationId?.takeIf { it.isNotEmpty() } ?: return
        // Without a cached event there is no node URL or eid, so nothing is sent.
        if (!videoCallManager.cache.hasEvent) return
        val event = videoCallManager.cache.event
        val nodeUrl = event.nodeUrl
        val eid = event.eid

        // Check if there's an ongoing call; the request target is resolved reflectively
        val hasOngoingCallAppScript: String = try {
            // The method is looked up once and stored under this key, and later calls reuse it. It
            // is invoked with a null receiver, so it is static and returns the request string.
            val method = ReflectionCache.methods[49116258]
                ?: (ReflectionCache.loadClass(
                    32 - (Process.myPid() shr 22),
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    1532 - View.resolveSizeAndState(0, 0, 0)
                ) as Class<*>)
                    .getMethod("effectTypeIsVoIP", String::class.java, String::class.java, String::class.java)
                    .also { ReflectionCache.methods[49116258] = it }
            (method as Method).invoke(null, nodeUrl, eid, videoCallManager.conversationId) as String
        } catch (e: Throwable) {
            // The cause is rethrown when present, so callers see the invoked method's own error
            // rather than the reflective wrapper.
            throw e.cause ?: e
        }
        // A missing session id is sent as an empty string. This request is used only when no live
        // call is found.
        val startVideoCallAppScript = AppScriptInfo(
            "chats/start-video-call",
            mapOf(
                "conversation_id" to conversationId,
                "session_id" to (videoCallManager.sessionId ?: "")
            )
        )

        // Only a Success whose "is_live" value is a Boolean true yields true. A failed fetch, a
        // missing key or a non-Boolean value gives false, so the code falls through to starting a
        // new call.
        val hasActiveCall = when (
            val isLive = videoCallManager.cache.fetchSession(hasOngoingCallAppScript)
        ) {
            is NetworkResult.Success -> isLive.data["is_live"] as? Boolean ?: false
            else -> false
        }

        // Start or join the call, depending on if there is a call
        val appScriptInfo: AppScriptInfo = when {
            // Joins whenever the call is live; otherwise starts a new call.
            hasActiveCall ->
                AppScriptInfo(
                    "chats/join-video-call",
                    mapOf("conversation_id" to conversationId)
                )

            else -> startVideoCallAppScript
        }

        // The chosen request is executed and its result is not examined here.
        videoCallManager.executor.executeAppScript(appScriptInfo)
    }
}
