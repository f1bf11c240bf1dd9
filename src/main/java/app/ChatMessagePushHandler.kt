/*
 * Processes a chat message push by checking that its event and person exist in the local cache,
 * then marking the push seen and trying to let something other than a plain notification handle
 * it. handle() runs the steps in order inside one coroutine, so an exception from validation stops
 * the later steps and goes to exceptionHandler. The handling step returns true when the message
 * was dealt with. This happens for a poll already open, a local broadcast or a backend script
 * answering true, and in each of these cases no notification is shown. reportMessage() displays
 * the notification only when that step returns false.
 */
package app

import android.content.Intent
import android.text.TextUtils
import android.widget.ExpandableListView
import androidx.room.withTransaction

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.DisplayMessageContent.MessageData
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.NotificationSeenEvent

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import o.findEvent

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Handling of new chat messages received in push content: checks the target event, marks the push as seen,
 * runs the handle-message app script and falls back to displaying a notification.
 */
class ChatMessagePushHandler(
    content: DisplayMessageContent,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PushContentHandler<DisplayMessageContent.MessageData>(content) {

    /**
     * When handleMessageJsInfo.path equals this value, the message is broadcast inside the app
     * instead of sending a request to the backend.
     */
    private val handlePath = "chats/handle-new-message-from-push" // AppScript file without extension
    /**
     * True when the push lacks what showNotification needs. It is also the result handleMessageJs
     * returns after a failure.
     */
    private val MessageData.isIncomplete: Boolean
        get() = notificationJsInfo == null || message == null

    // False for a poll push whose document is the one currently open
    private val MessageData.isNotDuplicatePoll: Boolean
        get() = (ctx != "polls" || docId == null || AppState.currentDocId() != docId)

    override fun handle() {
        scope.launch(exceptionHandler) {
            handleEvent()
            logReceived()
            // Runs on the dispatcher, Dispatchers.IO by default, because handleMessageJs may make
            // a blocking HTTP call.
            val dataHandled = withContext(dispatcher) { handleMessageJs() }
            if (!dataHandled) {
                reportMessage()
            }
        }
    }

    /**
     * Displays the notification for the message
     */
    private fun reportMessage() {
        with(content.data) {
            NotificationHelper.getInstance().showNotification(notificationId, message, notificationJsInfo, content)
        }
    }

    private suspend fun handleEvent() {
        // A push with no data is rejected here, before anything is marked seen or logged.
        val data = content.data ?: throw IllegalArgumentException("Got app scripts push without the data: $content")
        val eid = content.eventId
        val pid = content.personId
        val isIncomplete = data.isIncomplete
        val isUselessMessage = data.handleMessageJsInfo == null
        // Rejects pushes that have no ids. It also rejects pushes that can neither be shown nor
        // scripted, for example when message is null and handleMessageJsInfo is null.
        if (eid == null || pid == null || (isIncomplete && isUselessMessage)) {
            throw IllegalArgumentException("Malformed push app scripts data: $content")
        }
        // A push for an event that is not in the local cache aborts handling with an exception.
        val event: PrireRoEvent? = cache.database.withTransaction { cache.findEvent(eid, pid) }
        if (event == null) {
            throw RuntimeException("No event found for given eid/pid: $eid/$pid")
        }
    }

    private fun logReceived() {
        AppLog.log("Recieved message for: ${content.eventId} / ${content.personId}, id: ${content.data.notificationId}")
    }

    private suspend fun handleMessageJs(): Boolean {
        val data = content.data
        val handleMessageJsInfo = data.handleMessageJsInfo
        // A poll for the open document returns early, before markSeen, so it is neither tracked
        // nor shown.
        if (!data.isNotDuplicatePoll) {
            return true // Nothing more to do for this poll
        }

        // Tracked before the checks below, so a push counts as seen even when it ends up as a
        // notification.
        data.markSeen()

        // Falls back to a notification when the app is inactive, there is no script, or the push
        // targets another event or person.
        if (!AppState.isActive()
            || handleMessageJsInfo == null
            || !AppComponents.eventSessionManager()
                .isCurrentEvent(content.eventId, content.personId)
        ) {
            return false
        }
        if (handlePath == handleMessageJsInfo.path) {
            // The whole MessageData is serialised to JSON for receivers of the broadcast.
            val messageInfo = ObjectMapperFactory.getObjectMapper().writeValueAsString(data)
            AppComponents.broadcastManager().sendBroadcast(Intent("notify_or_reload_conversation").putExtra("message_info", messageInfo))
            return true
        }

        // Run the handle-message script on the backend with its params
        return try {
            val request = handleMessageJsInfo.buildRequest()
            val response = AppComponents.okHttpClient.newCall(request).execute()
            response.use {
                val body = response.body
                // A failed status or a missing body throws, which goes to the catch below.
                if (!response.isSuccessful || body == null) {
                    throw IllegalStateException()
                }
                // The body must be a JSON boolean, and true means the script has handled the
                // message.
                val shouldHandle = ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), object : TypeReference<Boolean>() {})
                shouldHandle
            }
        } catch (t: Throwable) {
            AppLog.error(t, "Unable to handle-message js: ${handleMessageJsInfo.path}")
            // After a failure, an incomplete push returns true so no notification is attempted,
            // while a complete one returns false so it is shown.
            data.isIncomplete
        }
    }

    private fun AppScriptInfo.buildRequest(): Request {
        val session = AppComponents.eventHolder().event
        val nodeUrl = session.nodeUrl
        val eid = session.eid
        // The script URL is built by a method resolved through reflection
        val url = try {
            // The method is looked up once, then reused from methodCache under this key. It is
            // called statically with nodeUrl, eid and path, and its String result becomes the URL.
            var method = ReflectedMethods.methodCache[30250465]
            if (method == null) {
                method = (ReflectedMethods.loadClass(
                    ExpandableListView.getPackedPositionChild(0L) + 33,
                    TextUtils.indexOf("", "").toChar(),
                    1531 - TextUtils.indexOf("", '0', 0, 0)
                ) as Class<*>).getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java, String::class.java)
                ReflectedMethods.methodCache[30250465] = method
            }
            (method as Method).invoke(null, nodeUrl, eid, path) as String
        } catch (e: Throwable) {
            // Rethrows the cause so that the underlying error from the invoked method reaches
            // handleMessageJs's catch, not the reflection wrapper.
            throw e.cause ?: e
        }
        // Null script params become an empty map before buildParams.
        val params = AppComponents.eventHolder().buildParams(this.params.orEmpty())
        val jsonParams = ObjectMapperFactory.getObjectMapper().writeValueAsString(params).toRequestBody(null)
        return Request.Builder().url(url).post(jsonParams).build()
    }

    /**
     * Sends a seen event to analytics. A poll push is reported by executionId, and any other push
     * by an id taken from its params.
     */
    private fun MessageData.markSeen() {
        val event = if (ctx == "polls") {
            val eventId = executionId
            // For example, a type of "results" is reported as "poll-execution-result", and any
            // unlisted type as "unknown".
            val type = when (type) {
                "vote" -> "poll-execution"
                "results" -> "poll-execution-result"
                else -> "unknown"
            }
            NotificationSeenEvent(eventId, type)
        } else {
            // Checks "_id" then "id", first in the notification params and then in the
            // handle-script params. If none is a String, nothing is tracked.
            val pushId = notificationJsInfo?.params?.get("_id") as? String
                ?: notificationJsInfo?.params?.get("id") as? String
                ?: handleMessageJsInfo?.params?.get("_id") as? String
                ?: handleMessageJsInfo?.params?.get("id") as? String
                ?: return
            NotificationSeenEvent(pushId, "notification", true)
        }
        AppComponents.prireRoAnalyticsTracker().track(event)
    }
}
