/*
 * Turns an incoming push Bundle into a PushNotification subclass that does the actual work in
 * handle(). fromBundle reads the json_content string. When it is absent, the bundle goes to
 * EventsBundleHandler. When it is present, the string is parsed into NotificationContent, and its
 * notificationType picks one of four handlers, each given the content cast to its matching
 * subtype. Any other type yields UnknownNotification with the raw bundle. Each notification gets a
 * cache and a coroutine scope from Injection by default, plus an exception handler that logs
 * errors.
 */
package o

import android.os.Bundle
import app.ChatMessagePushHandler
import app.InAppNotificationHandler
import app.Injection
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import common.LiveAppScriptPushHandler
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * A top level class represents the push notification.
 */
abstract class PushNotification(

    @JvmField val cache: Cache = Injection.eventRepository(),

    val scope: CoroutineScope = Injection.scope
) {

    /**
     * A coroutine whose context includes this handler has its uncaught exceptions sent to Logger
     * instead of the default handling. Each notification instance creates its own handler.
     */
    val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(key = CoroutineExceptionHandler)

    abstract fun handle()

    companion object {
        /**
         * Parse the json content.
         *
         * @param bundle The bundle of the push notification.
         *
         * @return The specific notification class.
         */
        fun fromBundle(bundle: Bundle): PushNotification {
            val content = bundle.getString("json_content")
            // Both a missing json_content key and a null value stored under it lead to
            // EventsBundleHandler.
            return if (content == null)
                EventsBundleHandler(bundle)
            else {
                val parsed = parseContent(content)
                // Each cast requires the parsed content's runtime class to match its
                // notificationType; if it does not, the cast throws ClassCastException.
                when (parsed.notificationType) {
                    NotificationType.EVEN_REMOVAL ->
                        EventRemovalHandler(parsed as EventRemovalContent)
                    NotificationType.LIVE_APP_SCRIPT ->
                        LiveAppScriptPushHandler(parsed as LiveAppScriptContent)
                    NotificationType.DISPLAY_NOTIFICATION ->
                        ChatMessagePushHandler(parsed as DisplayMessageContent)
                    NotificationType.IN_APP_NOTIFICATION ->
                        InAppNotificationHandler(parsed as InAppNotificationContent)
                    else -> UnknownNotification(bundle)
                }
            }
        }

        private fun parseContent(json: String): NotificationContent<*> {
            // Failures reported as IOException are logged and replaced by
            // UndefinedNotificationContent, so fromBundle still returns a handler; any other
            // exception propagates to the caller.
            return try {
                ObjectMapperFactory.getObjectMapper().readValue(json, NotificationContent::class.java)
            } catch (e: IOException) {
                Logger.logError(e, "Unable to read json data.")
                UndefinedNotificationContent()
            }
        }
    }

    /**
     * The handler is registered under the CoroutineExceptionHandler key, which is how a coroutine
     * context lookup finds it as the exception handler.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.logException(exception)
        }
    }
}
