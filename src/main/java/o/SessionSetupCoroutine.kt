/*
 * Resolves a session id, fetching and recording a new one when none is given, then queries the
 * video call configuration and passes the resulting fragment arguments to onBundle. Both endpoint
 * URLs come from invokeUrlMethod, which builds them reflectively from the event's node URL and eid
 * and caches each Method under its integer key. The manager's conversationId, sessionId and
 * embedded URL fields are set only on a successful query, just before the callback.
 */
package o

import android.os.Bundle
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.videocall.VideoCallFragment
import java.lang.reflect.Method

suspend fun VideoCallManager.sessionSetup(
    existingSessionId: String?,
    conversationId: String,
    onBundle: (Bundle) -> Unit
) {
    val nmId = cache.event

    // A null or empty id triggers a fetch; if that fetch fails, the null or empty value falls
    // through and the video query below is skipped.
    val sessionId = if (existingSessionId.isNullOrEmpty()) {
        val sessionUrl = invokeUrlMethod(1852862619, "findIgnoreUnknownProperties", nmId.nodeUrl, nmId.eid)
        val sessionReq = cache.fetchSession(sessionUrl)
        if (sessionReq is NetworkResult.Success<*>) {
            val data = sessionReq.data as Map<*, *>
            val sid = data["sessionId"] as String
            val variables = mapOf("session_id" to sid, "conversation_id" to conversationId)
            // The new id is sent to the app script together with the conversation id before it is
            // used.
            executor.executeAppScript("chats/add-session-id", variables)
            sid
        } else existingSessionId
    } else {
        existingSessionId
    }

    if (!sessionId.isNullOrEmpty()) {
        val videoUrl = invokeUrlMethod(816442480, "r8lambdalFv7snXUTpSTC-Lf8q86qBflY8U", nmId.nodeUrl, nmId.eid)
        // The same id is sent as both sessionId and videoCallId.
        val videoReq = cache.query(videoUrl, mapOf("sessionId" to sessionId, "videoCallId" to sessionId), emptyMap())
        if (videoReq is NetworkResult.Success<*>) {
            val vData = videoReq.data as Map<*, *>
            // Without a videoSessionConfig map the function returns without setting any state or
            // calling onBundle.
            val videoSessionConfig = vData["videoSessionConfig"] as? Map<*,*> ?: return
            
            val token = vData["token"].toString()
            val apiKey = videoSessionConfig["apiKey"].toString()
            val sessionIdVconf = videoSessionConfig["sessionId"].toString()
            
            // A missing or non-Boolean flag counts as disabled.
            embeddedUrlEnabled = vData["embedded_url_enabled"] as? Boolean ?: false
            embeddedUrl = vData["embedded_url"] as? String
            val vcBundle = VideoCallFragment.videoCallArgs(token, apiKey, sessionIdVconf)
            
            this.conversationId = conversationId
            this.sessionId = sessionId
            
            onBundle(vcBundle)
        }
    }
}

// Builds a URL through a method of a class loaded at runtime; the Method is cached by key
private fun invokeUrlMethod(cacheKey: Int, methodName: String, nodeUrl: String?, eid: String?): String {
    val url = try {
        var method = ReflectionCache.methodCache[cacheKey]
        if (method == null) {
            method = (ReflectionCache.loadClass(32, '\u0000', 1532) as Class<*>)
                .getMethod(methodName, String::class.java, String::class.java)
            ReflectionCache.methodCache[cacheKey] = method
        }
        (method as Method).invoke(null, nodeUrl, eid) as String?
    } catch (e: Throwable) {
        // Rethrow the reflected method's own exception where there is one
        throw e.cause ?: e
    }
    // A null result from the reflected method throws NullPointerException here.
    return url!!
}
