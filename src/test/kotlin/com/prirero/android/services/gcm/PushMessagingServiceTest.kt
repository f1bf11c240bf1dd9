/*
 * Drives PushMessagingService by handing it RemoteMessages built from key/value pairs, then checks
 * what each push leaves behind: notifications read through the shadow NotificationManager, local
 * broadcasts caught by receivers registered before the push, ShadowLog lines, kept preferences and
 * database rows. Events are first put on the device with install, either only stored in the
 * database or saved as the shown event, because several handlers act differently for each case.
 * Most handling finishes after onMessageReceived returns, so tests poll with runUntil before
 * asserting.
 */
package com.prirero.android.services.gcm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import o.LandingPage
import o.PushRegistrar
import o.runUntil
import o.storable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The messaging service hands each push to the handler of its kind, and a new token to the push registration. */
@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {

    /**
     * The rule brings up the landing activity; its screen receives the tapped notification's
     * intent in the tap test.
     */
    @get:Rule val landing = LandingPage()
    /**
     * Created on the first push, after the rule has set up the app; JUnit builds a new test
     * instance per test, so each test gets its own service.
     */
    private val service by lazy { Robolectric.setupService(PushMessagingService::class.java) }
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Stores a minimal event under pid p1, the person_id that content always sends; active = true
     * saves it through the event holder so it becomes the shown event, otherwise it is only
     * inserted as a database row.
     */
    private fun install(eid: String, active: Boolean = false) =
        storable(PrireRoEvent(eid = eid, pid = "p1", authKey = "k", languages = listOf("en"), stage = "live")).also {
        // runBlocking waits for the save to finish, so a push sent next already finds the event.
        runBlocking { if (active) Injection.eventHolder().saveEvent(it) else Injection.requireDatabase.dao().insertDBEvent(it) }
    }

    /**
     * bundleOf turns the pairs into the message's data bundle, and the service is called directly
     * on the test thread.
     */
    private fun push(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage(bundleOf(*data)))

    /**
     * A null eid prints as the bare JSON null, since the let gives null; e.g. content("survey",
     * "e1", "{}") yields
     * {"notification_type":"survey","event_id":"e1","person_id":"p1","data":{}}.
     */
    private fun content(type: String, eid: String?, data: String) =
        "json_content" to """{"notification_type":"$type","event_id":${eid?.let { "\"$it\"" }},"person_id":"p1","data":$data}"""

    /** The intents broadcast locally under [action] while the test runs. */
    private fun heard(action: String) = mutableListOf<Intent>().also { heard ->
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            // Registered before the push is sent, so no broadcast is missed; the returned list
            // fills as intents arrive.
            override fun onReceive(context: Context, intent: Intent) { heard += intent }
        }, IntentFilter(action))
    }

    /**
     * True when any logged message contains the text anywhere in it.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }

    @Test
    fun aChatMessageShowsItsNotificationUnderItsConversationsKey() {
        install("e1")
        push(content("display_notification", "e1", """{"notification_id":"c1","message":{"title":"Pat","body":"See you at the keynote?"},
            "notification_js_info":{"path":"chats/open","params":{"_id":"n1"}}}"""))

        // The notification id is the notification_id's hashCode, so
        // getNotification("c1".hashCode()) finds it.
        runUntil { notifications.allNotifications.isNotEmpty() }
        // the conversation c1 cancels its notification by this key as it opens
        assertEquals("Pat", notifications.getNotification("c1".hashCode()).extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun aChatNotificationsTapRunsItsScriptOnceItsEventIsShown() {
        install("e1")
        push(content("display_notification", "e1", """{"notification_id":"c1","message":{"title":"Pat","body":"Hi"},
            "notification_js_info":{"path":"chats/open","params":{"_id":"n1"}}}"""))
        runUntil { notifications.allNotifications.isNotEmpty() }
        // The saved intent behind the notification's PendingIntent is delivered to the screen as a
        // new intent, as a tap would do.
        landing.screen.newIntent(shadowOf(notifications.getNotification("c1".hashCode()).contentIntent).savedIntent)
        // The sleep and looper idle let the tap's work finish, so the next check sees any script
        // attempt made while e1 is stored but not shown.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(logged("Unable to run chats/open"))

        // once its event is the shown one the script runs, up to the server script's hidden URL
        install("e1", active = true)
        // The failure log for chats/open is the sign the waiting script was attempted once e1
        // became the shown event.
        runUntil { logged("Unable to run chats/open") }
    }

    @Test
    fun eachChatNotificationsTapOpensItsOwnEvent() {
        install("e1")
        install("e2")
        push(content("display_notification", "e1", """{"notification_id":"c1","message":{"title":"Pat","body":"Hi"},
            "notification_js_info":{"path":"chats/open","params":{"_id":"n1"}}}"""))
        push(content("display_notification", "e2", """{"notification_id":"c2","message":{"title":"Sam","body":"Hello"},
            "notification_js_info":{"path":"chats/open","params":{"_id":"n2"}}}"""))

        // Each push posts its own notification, keyed by its own notification_id.
        runUntil { notifications.allNotifications.size == 2 }
        fun tapped(key: String) = shadowOf(notifications.getNotification(key.hashCode()).contentIntent).savedIntent
        // Each tap intent carries the event_id of the push that made it, so the two conversations
        // open different events.
        assertEquals(listOf("e1", "e2"), listOf("c1", "c2").map { tapped(it).getStringExtra("event_id") })
        // The script info extra carries the notification_js_info params, here the _id n1.
        assertTrue(tapped("c1").getStringExtra(NotificationHelper.APP_SCRIPT_INFO)!!.contains("n1"))
    }

    @Test
    fun aChatMessageForTheShownEventThatTheAppHandlesReloadsTheConversation() {
        install("e1", active = true)
        // Listens before the push, since the reload broadcast may come at any time after it.
        val reloads = heard("notify_or_reload_conversation")
        push(content("display_notification", "e1", """{"notification_id":"c1","message":{"title":"Pat","body":"Hi"},
            "notification_js_info":{"path":"chats/open","params":{"notificationData":{"event_type":"callstart"}}},
            "handle_message_js_info":{"path":"chats/handle-new-message-from-push"}}"""))

        runUntil { reloads.isNotEmpty() }
        // the open conversation reads the message (ConversationNavFragment.updateConversation); no notification
        val message = ObjectMapperFactory.getObjectMapper().readValue(reloads[0].getStringExtra("message_info"), DisplayMessageContent.MessageData::class.java)
        // Nested params survive the round trip as a map.
        assertEquals(mapOf("event_type" to "callstart"), message.notificationJsInfo.params!!["notificationData"])
        // The shown event handled the message itself, so nothing is posted.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aChatMessageWhoseServerScriptCantRunIsNotifiedUnlessItHasNothingToShow() {
        install("e1", active = true)
        // the server script's URL is a hidden string: a complete message falls back to its notification
        push(content("display_notification", "e1", """{"notification_id":"c1","message":{"title":"Pat","body":"Hi"},
            "notification_js_info":{"path":"chats/open"},"handle_message_js_info":{"path":"chats/handle-elsewhere"}}"""))
        // The first push has a message, so its notification is posted once the handle-message
        // script fails.
        runUntil { notifications.allNotifications.isNotEmpty() }
        // one without a notification to show counts as handled
        push(content("display_notification", "e1", """{"notification_id":"c2","handle_message_js_info":{"path":"chats/handle-elsewhere"}}"""))
        // A count of two shows both pushes went through the handle-message path.
        runUntil { ShadowLog.getLogs().count { it.msg.contains("Unable to handle-message js: chats/handle-elsewhere") } == 2 }
        // After settling, only the first push's notification exists: the second had no message to
        // show.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun aChatMessageOfAnEventNotOnTheDeviceShowsNothing() {
        push(content("display_notification", "gone", """{"notification_id":"c1","message":{"title":"Pat","body":"Hi"}}"""))
        // No install was made, so the lookup of gone/p1 fails and is logged.
        runUntil { logged("No event found for given eid/pid: gone/p1") }
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun anInAppNoticeIsPostedUnderItsNameWithItsData() {
        val notices = heard("conversation_update")
        // With event_id null no event is looked up; the broadcast's action is the
        // notification_name.
        push(content("in_app_notification", null, """{"notification_name":"conversation_update","notification_data":{"conversation_id":"c1"}}"""))

        runUntil { notices.isNotEmpty() }
        // notification_data arrives as a serializable HashMap under the data extra.
        assertEquals(hashMapOf("conversation_id" to "c1"), notices[0].getSerializableExtra("data"))
    }

    @Test
    fun aNonIntrusiveNoticeGoesToItsHandlerAndStopsAtItsHiddenBroadcastAction() {
        push(content("in_app_notification", null, """{"notification_name":"non_intrusive_notification",
            "notification_data":{"message":{"title":"Hi","body":"Room 4"},"duration":3}}"""))

        // The failure log shows the notice reached its handler.
        runUntil { logged("Unable to show non_intrusive_notification") }
        // The log also names the handler's method, showing which handler took the notice.
        assertTrue(logged("NonIntrusiveNotificationHandler.decryptChars"))
    }

    @Test
    fun aLiveAppScriptForAnEventNotShownIsKeptAndNotifiedAndRunsOnceTheEventIsShown() {
        install("e2")
        push(content("live_app_script", "e2", """{"non_active_event_message":{"title":"Live poll","body":"Open the event to vote"},
            "app_script_info":{"path":"polls/open","params":{"poll":"q1"}}}"""))

        runUntil { notifications.allNotifications.isNotEmpty() }
        // This notification's id is the content hash of the eid and pid pair, not of a
        // notification_id.
        val shown = notifications.getNotification(arrayOf("e2", "p1").contentHashCode())
        assertEquals("Live poll", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        // the script waits for the event under its key, to run once the event is the active one
        val kept = Injection.getEncryptedPrefs("legal_encrypted_shared_prefs")
        assertTrue(kept.getString("e2-p1", null)!!.contains("polls/open"))

        // once the event is the current one the script runs (up to the server script's hidden URL): it is no longer kept, nor notified
        install("e2", active = true)
        // Removal of the kept entry shows the script was taken up once e2 became the shown event.
        runUntil { !kept.contains("e2-p1") }
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun anEventRemovalFindsTheEventAndStopsAtItsHiddenRemovalAddress() {
        install("e3")
        push(content("event_removal", "e3", """{"post_removal_message":{"title":"Removed","body":"The event has ended"}}"""))

        runUntil { logged("EventRemovalHandler") }
        // The request is logged with eid and pid separated by " / ".
        assertTrue(logged("Requested event to remove: e3 / p1"))
        // e3 is still the only stored event after the handler stops.
        assertEquals(listOf("e3"), runBlocking { Injection.requireDatabase.dao().getEvents().map { it.eid } })
    }

    @Test
    fun aPushOfAnUnknownKindIsLogged() {
        // No wait is needed: the unknown-type log is written before onMessageReceived returns.
        push(content("survey", "e1", "{}"))
        assertTrue(logged("Unknown notification type. GCM data:"))
    }

    @Test
    fun aPushWithoutContentRunsItsEventsAsActions() {
        val actions = heard(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
        // Without json_content, each URL in the events array is broadcast as an
        // EXECUTE_PRIRERO_FUNCTION action with the URL as its target.
        push("events" to """["prirero://closefullscreennav"]""")

        runUntil { actions.isNotEmpty() }
        assertEquals("prirero://closefullscreennav", actions[0].getStringExtra("target"))
    }

    @Test
    fun aNewTokenReachesEachEventsRegistration() {
        install("e4")
        // The new token goes to each installed event's registration; e4 is recorded under its
        // "eid-pid" key.
        service.onNewToken("token-2")
        // the registration's address is a hidden string: the event is kept to be registered again
        runUntil { PushRegistrar.store.pathPrefs.getString("e4-p1", null) == "e4" }
    }
}
