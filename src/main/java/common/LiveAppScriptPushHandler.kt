/*
 * Handles a push that carries an app script for an event. If that event and person form the
 * current event, the script runs at once. Otherwise the script is stored as JSON in encrypted
 * shared preferences and a high-priority notification is shown. A listener registered with the
 * event session manager later runs the stored script and cancels the notification when the event
 * becomes active. The notification id is the content hash of the event id and person id pair, so
 * posting and cancelling use the same id. The companion object keeps at most one stored script per
 * event key.
 */
package common

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import androidx.room.withTransaction
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.launch
import o.EventSessionManager
import o.eventRepository
import o.findEvent

class LiveAppScriptPushHandler(content: LiveAppScriptContent) : PushHandler<LiveAppScriptContent.LiveAppScriptsData>(content) {

    override fun handle() {
        val notificationcontent = content

        val data = notificationcontent.data
        if (data == null) {
            Logger.error("Got app scripts push without the data: $notificationcontent")
            return
        }

        val eid = notificationcontent.eventId
        val pid = notificationcontent.personId
        val nonActiveEventMessage = data.nonActiveEventMessage
        val appScriptInfo = data.appScriptInfo

        // If the data or any of eid, pid, appScriptInfo or nonActiveEventMessage is null, the push
        // is logged and dropped, and nothing is stored or shown.
        if (eid == null || pid == null || appScriptInfo == null || nonActiveEventMessage == null) {
            Logger.error("Malformed push app scripts data: $notificationcontent")
            return
        }

        // The rest runs in a coroutine on scope with exceptionHandler, so the RuntimeException
        // thrown for an unknown event goes to that handler and not to the caller of handle.
        scope.launch(exceptionHandler) {

            // The current-event check runs only when an event is held; with no event held the
            // script is always deferred.
            if (ServiceLocator.eventHolder().hasEvent) {
                val currentActiveEvent = ServiceLocator.eventSessionManager().isCurrentEvent(eid, pid)

                // if we are currently in this event, then we should execute the script
                if (currentActiveEvent) {
                    ServiceLocator.appScriptsExecutor.executeAppScript(appScriptInfo, null, null)
                    return@launch
                }
            }

            // The event lookup runs inside a Room transaction, and a null result aborts before
            // anything is stored or shown.
            val event = this@LiveAppScriptPushHandler.eventRepository.database.withTransaction { this@LiveAppScriptPushHandler.eventRepository.findEvent(eid, pid) } ?: throw RuntimeException(
                "No event found for given eid/pid: $eid/$pid"
            )


            // store app script for this particular event
            storeAppScriptInfo(event, appScriptInfo)

            // show a push
            val title = nonActiveEventMessage.title
            val message = nonActiveEventMessage.body

            val bundle = Bundle().apply {
                putString("event_id", notificationcontent.eventId)
                putString("person_id", notificationcontent.personId)
                putBoolean("live_interactivity", true)
            }

            val pushNotification = NotificationHelper
                .createNotificationBuilder(NotificationHelper.Priority.HIGH, title, message, bundle)
                .build()
            NotificationHelper.showNotification(arrayOf(notificationcontent.eventId, notificationcontent.personId).contentHashCode(), pushNotification)

            // await for the event to become active
            // remove push if needed when event is active
            ServiceLocator.eventSessionManager().addEventListener(event, object : EventSessionManager.EventListener {
                override fun onEventActive(event: PrireRoEvent) {
                    // Runs whatever script is stored for this event and then removes it, so a
                    // repeated activation finds nothing to run.
                    AppScriptStore.executeStored(event)

                    val notificationManager = AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notificationId = arrayOf(notificationcontent.eventId, notificationcontent.personId).contentHashCode()
                    notificationManager.cancel(notificationId)
                }
            })
        }
    }

    companion object AppScriptStore {

        @JvmStatic
        fun executeStored(event: PrireRoEvent) {
            val sharedPrefs = ServiceLocator.getEncryptedPrefs("legal_encrypted_shared_prefs")
            // Scripts are keyed by event.appEIDPID; a missing entry means nothing is run and
            // nothing is removed.
            val appScriptsInfoJson = sharedPrefs.getString(event.appEIDPID, null)

            if (appScriptsInfoJson != null) {
                val mapper = ObjectMapperFactory.getObjectMapper()
                val appScriptInfo = mapper.readValue(appScriptsInfoJson, object : TypeReference<com.prirero.android.models.AppScriptInfo>() {})
                ServiceLocator.appScriptsExecutor.executeAppScript(appScriptInfo)

                // Removal comes after execution, so if reading or executing throws, the entry
                // stays stored.
                sharedPrefs.edit {
                    remove(event.appEIDPID)
                }
            }
        }

        fun storeAppScriptInfo(e: PrireRoEvent, appScriptInfo: com.prirero.android.models.AppScriptInfo) {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val appScriptsInfoJson = mapper.writeValueAsString(appScriptInfo)

            val sharedPrefs = ServiceLocator.getEncryptedPrefs("legal_encrypted_shared_prefs")
            sharedPrefs.edit {
                // Overwrites any earlier script stored under the same key, so only the latest one
                // is kept.
                putString(e.appEIDPID, appScriptsInfoJson)
            }
        }
    }
}
