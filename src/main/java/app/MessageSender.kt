package app

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import androidx.lifecycle.ViewModel
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.result.NetworkResult

import java.lang.reflect.Method
import androidx.lifecycle.ViewModelProvider
import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Sends messages in the specified [conversationId] and outputs results
 *
 * Use [refreshSession] to retrieve session_id and is_live flag of current participant
 * in conversation before attempting to send a message.
 */
class MessageSender(
    private val doc: MessageNavDoc,
    private val conversationId: String,
    val cache: EventCache = ServiceLocator.eventHolder(),
    private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val event
        get() = cache.event

    private val brandNewKey = "brand_new"
    private val versionKey = "version"
    private val rootId = "root"

    val sessionRefreshed = LiveEvent<Void>()

    /**
     * Useful to log which errors were raised while sending a message
     */
    val errors = LiveEvent<Throwable>()

    /**
     * Useful to log which message was sent to backend
     */
    val outgoing = LiveEvent<Map<String, Any>?>()

    /**
     * Useful to log what is returned from backend on message send
     */
    val incoming = LiveEvent<Map<String, Any>?>()

    /**
     * Whether current participant is live, as of the last [refreshSession]
     */
    var isLive = false
        private set

    var sessionId: String? = null
        private set

    /** Asks the screen to open the conversation's video call */
    val videoCallRequested = LiveEvent<Unit>()

    /** What a conversation's row asks for: joining the call */
    val homeActions = HomeActions()

    inner class HomeActions {
        fun joinCall(callId: String?) = videoCallRequested.post(Unit)
    }

    /**
     * Determines if current user already has a live session or not
     */
    fun refreshSession(onDone: (() -> Unit)? = null) {
        ViewModelScopes.scopeOf(this).launch(dispatcher) {
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // resolves the request argument through a reflectively loaded helper
            val query: String = try {
                // Resolved Method is cached under this key so later refreshes skip the class and
                // method lookup; the store below must use the same key.
                var method = ReflectionCache.methods[49116258]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 32,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        1532 - Color.green(0)
                    ) as Class<*>).getMethod(
                        "effectTypeIsVoIP",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    ReflectionCache.methods[49116258] = method
                }
                (method as Method).invoke(null, nodeUrl, eid, conversationId) as String
            } catch (e: Throwable) {
                // Rethrows the helper's own exception instead of the reflection wrapper; it
                // escapes the coroutine, so onDone is not called and the session fields stay
                // unchanged.
                throw e.cause ?: e
            }
            val result = cache.fetchSession(query)
            // Only a Success updates state; any other result keeps the previous isLive and
            // sessionId.
            if (result is NetworkResult.Success) {
                // A missing or non-Boolean is_live becomes false, and a non-String session_id
                // becomes null.
                result.data.let { data ->
                    isLive = data["is_live"] as? Boolean ?: false
                    sessionId = data["session_id"] as? String
                }
            }
            // failures are ignored
            onDone?.let { it() }
        }
    }

    /**
     * Sends given [body] message in [conversationId] to conversation
     *
     * [parentId] is sent as the previous message id; it equals the root id
     * for the first message of a conversation.
     */
    fun sendMessage(
        body: String,
        participants: Map<String, String>,
        parentId: String = rootId
    ) {
        // ignore empty messages
        if (TextUtils.isEmpty(body)) return

        // Unlike refreshSession, this uses the scope's default dispatcher rather than the injected
        // one.
        ViewModelScopes.scopeOf(this).launch {
            // compile message
            val message = MessageSender.buildMessage(conversationId, body, participants, parentId)

            // send to analytics
            outgoing.post(message)

            // Emit message to backend
            val params = mapOf<String, Any>(
                // send compiled message to backend
                "message" to message,
                // check if message is first in conversation
                brandNewKey to (parentId == rootId),
                // message format version
                versionKey to 4
            )
            // Writes params onto the doc's action object, so each send replaces the params left by
            // the previous one.
            val script = doc.actions.sendButton
            script.params = params

            // execute action via AppScriptsExecutor
            executor.executeAppScriptFlow<Map<String, Any>>(script)
                .catch {
                    // Flow errors are posted rather than thrown, and collection ends after the
                    // first one.
                    errors.post(it)
                }
                .collect {
                    // Every emitted result is posted, so one send may produce several incoming
                    // events.
                    incoming.post(it)
                }
        }
    }

    companion object {
        /**
         * Each call makes a new random _id, so rebuilding the same message gives a different id.
         */
        fun buildMessage(
            conversationId: String,
            body: String,
            participants: Map<String, String>,
            parentId: String
        ) = mutableMapOf<String, Any>(
            "_id" to UUID.randomUUID().toString(),
            "body" to body,
            "conversation_id" to conversationId,
            "participants" to participants,
            "previous_message_id" to parentId
        )
    }

    /**
     * Without an explicit id, each factory starts a new conversation under a random UUID.
     */
    class Factory(
        private var doc: MessageNavDoc,
        private val conversationId: String = UUID.randomUUID().toString()
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            // Unchecked cast; requesting a class that MessageSender is not fails only where the
            // result is used.
            return MessageSender(doc, conversationId) as T
        }
    }
}
