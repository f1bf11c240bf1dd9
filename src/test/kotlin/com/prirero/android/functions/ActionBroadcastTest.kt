package com.prirero.android.functions

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Vibrator
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.PrireRoActivity
import app.EventHolder
import app.Injection
import com.prirero.android.R
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import common.AccountRevocation
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.InvitationTokenRevoker
import o.LandingPage
import o.makeCurrent
import o.PrireRoUri
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Actions that the app broadcasts as EXECUTE_PRIRERO_FUNCTION run on the screen PrireRoActivity shows. */
@RunWith(RobolectricTestRunner::class)
class ActionBroadcastTest {

    /**
     * The rule's backend supplies the base URL and the documents these tests write and read.
     */
    @get:Rule val landing = LandingPage(withBackend = true)
    private val backend get() = landing.backend
    private val activity get() = landing.activity

    /** An action URI carries its parameters as JSON in its query. */
    private fun send(action: String, params: String, idle: Boolean = true) {
        // The whole JSON is URL-encoded into the query, so braces, quotes and spaces survive the
        // URI: {} becomes %7B%7D.
        val target = "prirero://$action?" + URLEncoder.encode(params, "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        // Callers pass idle = false when they must step the looper themselves with runUntil.
        if (idle) ShadowLooper.idleMainLooper()
    }

    @Test
    fun opennavOpensTheScreenOfTheNavDocsNavtype() {
        // a navtype that no screen has opens the blank screen, with the NavDoc as its argument
        send("opennav", """{"id":"notes","navtype":"notes_nav","title":"Notes"}""")

        assertEquals(R.id.fragment_blank, activity.navController.currentDestination?.id)
        // The NavDoc reaches its destination as a Serializable argument under the key nav_doc.
        val doc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc
        assertEquals("notes", doc.id)
    }

    @Test
    fun closeLastNavReturnsToThePreviousScreen() {
        // The destination is read before opening, so the check holds whatever screen the rule
        // starts on.
        val before = activity.navController.currentDestination?.id
        send("opennav", """{"id":"notes","navtype":"notes_nav"}""")
        send("closeLastNav", "{}")

        assertEquals(before, activity.navController.currentDestination?.id)
    }

    @Test
    fun closefullscreennavClosesTheScreenAndRunsItsSuccessEvents() {
        // The success target is an action URI with its own encoded parameters, embedded as a JSON
        // string in the closefullscreennav parameters.
        val done = "prirero://openexternaluri?" + URLEncoder.encode("""{"uri":"https://example.com/done"}""", "UTF-8")
        send("opennav", """{"id":"notes","navtype":"notes_nav"}""")
        send("closefullscreennav", """{"on":[{"type":"success","target":"$done"},{"type":"fail","target":"prirero://openeventslist"}]}""")

        // Landing, not the event list, is the destination, and the success entry's link is the
        // next started activity.
        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        assertEquals(Uri.parse("https://example.com/done"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun openeventslistOpensTheEventList() {
        // the event list's own screen stops at a hidden string (its adapter's preference key): the
        // main looper runs only until the navigation is done, not the screen's drawing
        send("openeventslist", "{}", idle = false)

        // runUntil steps the looper only until the condition holds, so tasks queued after the
        // navigation need not run.
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_event_list }
        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
    }

    @Test
    fun activateeventOpensTheSyncOfItsCode() {
        // as with openeventslist: the sync screen itself stops at a hidden string (its theme-update filter action)
        send("activateevent", """{"actcode":"DEMO01"}""", idle = false)

        runUntil { activity.navController.currentDestination?.id == R.id.fragment_sync }
        // The activation code reaches the sync screen as the string argument activation_code_arg.
        assertEquals("DEMO01", activity.navController.currentBackStackEntry?.arguments?.getString("activation_code_arg"))
    }

    @Test
    fun openexternaluriOpensTheLinkInACustomTab() {
        send("openexternaluri", """{"uri":"https://example.com/agenda"}""")

        // Here the custom tab shows up only as an ACTION_VIEW intent carrying the link as its
        // data.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.com/agenda"), started.data)
    }

    @Test
    fun httpreqPostsItsBodyToTheUrl() {
        val posts = backend.baseUrl() + "/api/v1/eid/demo/feed/posts"
        val createPost = backend.baseUrl() + "/api/v1/eid/demo/feed-ui/create-post"
        // The body is a JSON string nested inside the JSON parameters, which is why its quotes are
        // escaped.
        send("httpreq", """{"method":"POST","url":"$createPost","body":"{\"params\":{\"text\":\"sent by httpreq\"}}"}""")

        // the request runs in the background: the backend lists the post once it arrived
        var listed = false
        // Polls up to 50 times with 100 ms pauses, about five seconds, because the request
        // completes off the main thread.
        for (i in 0 until 50) {
            listed = read(posts).contains("sent by httpreq")
            if (listed) break
            Thread.sleep(100)
        }
        assertTrue(listed)
    }

    @Test
    fun alertShowsItsDialogAndItsButtonRunsItsTarget() {
        // The button's target is an object with method and params instead of a URI string.
        send("alert", """{"title":"Session moved","message":"Now in hall B","buttons":[{"title":"Notes","target":{"method":"opennav","params":{"id":"notes","navtype":"notes_nav"}}}]}""")

        // The alert is a DialogFragment tagged alert_dialog in the current fragment's child
        // fragment manager.
        val alert = activity.currentFragment!!.childFragmentManager.findFragmentByTag("alert_dialog") as DialogFragment
        val dialog = alert.requireDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Now in hall B", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The single configured button appears as the negative button. Clicking it opens the notes
        // NavDoc, whose navtype has no screen, so the blank screen shows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_blank, activity.navController.currentDestination?.id)
    }

    @Test
    fun logoutRevokesTheActivationAndReturnsToTheEventList() {
        // Every event field is given, with the backend's URL as nodeUrl, before logout runs.
        EventHolder.getInstance().event = PrireRoEvent(
            eid = "demo", pid = "p1", appEIDPID = "demo-p1", actCode = "", authKey = "k", imgUrl = "", languages = listOf("en"),
            mixPanelPID = "", activationUUID = "", privateKey = "", nodeUrl = backend.baseUrl(), parentEvent = "", categoryId = "",
            analyticsEndpoint = "", offlineBannerUrl = "", timeZoneName = "UTC", stage = "live", anonymizedPid = "", whiteLabelDomain = "")
        send("logout", "{}", idle = false)

        // as with openeventslist, the looper runs until the navigation is done
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_event_list }
        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        // The backend's event document shows the revocation as activated set to false.
        assertEquals(false, backend.eventDocument()["activated"])
    }

    @Test
    fun logoutRevokesTheInvitationTokenOfAnAccountOfTheEvent() {
        // (the accounts that logout revokes are those invited to the event: their invitations' path is a hidden string, so the
        // revocation is asked for here as logout asks for it, through o.InvitationTokenRevoker)
        val outcomes = mutableListOf<Any?>()
        // Records each outcome: the string revoked on success, or the error code, which may be
        // null, on failure.
        val callback = object : AccountRevocation.RevokeCallback {
            override fun onRevokeSuccess() { outcomes += "revoked" }
            override fun onRevokeError(errorCode: Int?) { outcomes += errorCode }
        }
        // The prirero.baseUrl system property holds the backend URL with a trailing slash while
        // the revocation runs, and is cleared once an outcome arrives.
        System.setProperty("prirero.baseUrl", backend.baseUrl() + "/")
        val account = DBAccount("sam@example.com", DBAccount.Type.Email, token = "t-1")
        // Two accounts are passed, the second a copy with a blanked token, and the outcome list is
        // expected to hold a single revoked entry.
        LogoutFunction().revokeInvitationToken(listOf(account, account.copy(token = "")), InvitationTokenRevoker(activity), callback)

        runUntil { outcomes.isNotEmpty() }
        System.clearProperty("prirero.baseUrl")
        assertEquals(listOf<Any?>("revoked"), outcomes)
    }

    @Test
    fun anAppScriptsAnswerRunsTheActionsItCarries() {
        // a script that the app answers itself, as the event's manifest enables (local-navigation; the server's scripts are
        // reached through a hidden string): its answer opens the legal document
        makeCurrent(ObjectMapperFactory.getObjectMapper().convertValue(backend.eventDocument(), PrireRoEvent::class.java))
        val terms = backend.baseUrl() + "/legal/pdf/terms.pdf"
        send("runscript", """{"path":"actions/open-legal-docs","params":{"url":"$terms"}}""")

        // the answer is handled on the IO dispatcher and its action (showlegalrequirements) comes back as a broadcast
        runUntil { activity.findViewById<WebView>(R.id.policyWebView) != null }
        // The policy WebView last loaded exactly the terms URL that the script's params carried.
        assertEquals(terms, shadowOf(activity.findViewById<WebView>(R.id.policyWebView)).lastLoadedUrl)
    }

    @Test
    fun offlineTheLegalDocumentPageShowsTheCachedDocumentInTheDevicesLanguage() {
        val url = "https://example.com/legal/terms"
        Injection.cachedLegalDocumentsStore.storeHtmlDocument(CachedLegalDocumentLink(url, listOf(
            CachedLegalDocumentData("de", "<h1>Nutzungsbedingungen</h1>"), CachedLegalDocumentData("en", "<h1>Terms of use</h1>"))))
        // With no active network info, the connectivity shadow reports the device offline.
        shadowOf(activity.application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        send("showlegalrequirements", """{"url":"$url"}""")

        runUntil { activity.findViewById<WebView>(R.id.policyWebView) != null }
        val shown = shadowOf(activity.findViewById<WebView>(R.id.policyWebView)).lastLoadDataWithBaseURL
        assertEquals(url, shown.baseUrl)
        // Of the two cached languages, the English copy is shown, loaded with the document's URL
        // as its base URL.
        assertEquals("<h1>Terms of use</h1>", shown.data)
    }

    @Test
    fun anInAppNoticeReloadsTheSourcesThatNameIt() {
        // registered as NavFrg registers a screen's triggers (NavFrg itself stops at a hidden string first)
        val reloadOn = mapOf("doc_id" to "feed", "fp_types" to listOf("feed_post"), "notifications" to listOf("feed_updated"))
        val doc = ObjectMapperFactory.getObjectMapper().convertValue(mapOf("id" to "feed", "navtype" to "list_nav",
            "data_source" to mapOf("source" to "feed/posts", "reload_on" to reloadOn)), NavDoc::class.java)
        // The filter is built from the parsed data source's reload triggers. The next check shows
        // that doc_id feed and the fp_types entry feed_post both become actions.
        val filter = AppReloadFilter(doc.dataSource.reloadTriggers)
        // a trigger is named alone or in a list
        assertTrue(filter.hasAction("feed") && filter.hasAction("feed_post"))
        var reloads = 0
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BaseAppReloadReceiver() {
            override fun onReloadTriggered() { reloads++ }
        }, filter)

        // A notification named nowhere in reload_on triggers nothing. Only feed_updated, listed
        // under notifications, causes exactly one reload.
        send("postnotification", """{"name":"chat_updated"}""")
        assertEquals(0, reloads)
        send("postnotification", """{"name":"feed_updated","data":{"id":"post-1"}}""")
        assertEquals(1, reloads)
    }

    @Test
    fun showinappmessageBuildsItsNoticeUpToItsHiddenBroadcastAction() {
        // the notice (texts, colours, duration, the action's app script) is built; the action of the broadcast
        // that would carry it is a hidden string, so the function stops there
        val function = PrireRoUri.parse("prirero://showinappmessage?" + URLEncoder.encode(
            """{"title":"Hi","body":"Room 4","duration":3.0,"action":{"method":"actions/open-document","params":{"id":"d1"}}}""", "UTF-8")).toFunction()
        // The function is parsed and executed directly on the current fragment, not broadcast, so
        // whatever it throws reaches assertThrows.
        val stop = assertThrows(Throwable::class.java) { function.execute(activity.currentFragment!!) }
        // Accepted only if some stack frame is a method named decryptString in
        // ShowInAppMessageFunction or a class whose name starts with it, such as a nested class.
        assertTrue(stop.stackTrace.any { it.className.startsWith(ShowInAppMessageFunction::class.java.name) && it.methodName == "decryptString" })
    }

    @Test
    fun nativecalendarOpensTheCalendarsNewEvent() {
        // a calendar app that takes the new event
        val insert = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        // Registering a resolver for the calendar insert intent gives it an activity to start.
        shadowOf(activity.packageManager).addResolveInfoForIntent(insert, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "calendar"; name = "NewEvent" }
        })
        send("nativecalendar", """{"title":"Keynote","location":"Hall A","is_all_day":true,"start_date":1700000000}""")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("Keynote", started.getStringExtra(CalendarContract.Events.TITLE))
        // start_date is given in seconds and passed on in milliseconds: 1700000000 * 1000 =
        // 1700000000000.
        assertEquals(1700000000000L, started.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertTrue(started.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false))
    }

    @Test
    fun nativeaddressbookOpensANewContact() {
        send("nativeaddressbook", """{"fname":"Dana","lname":"Lee","company":"ACME","email":"dana@example.com"}""")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, started.action)
        // fname and lname are joined with one space to form the contact name.
        assertEquals("Dana Lee", started.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("dana@example.com", started.getStringExtra(ContactsContract.Intents.Insert.EMAIL))
    }

    @Test
    fun shareexternalOffersTheTextToShare() {
        send("shareexternal", """{"params":{"text":"Join the keynote","url":"https://example.com/keynote"}}""")

        // The started activity is a chooser, and the share intent travels in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The text and the url are joined with a newline.
        assertEquals("Join the keynote\nhttps://example.com/keynote", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun showloadingindicatorShowsAndHidesTheIndicator() {
        val indicator = activity.findViewById<View>(R.id.loading_indicator)
        send("showloadingindicator", """{"enabled":true}""")
        assertEquals(View.VISIBLE, indicator.visibility)
        send("showloadingindicator", """{"enabled":false}""")
        // Disabling hides the indicator as GONE, not INVISIBLE.
        assertEquals(View.GONE, indicator.visibility)
    }

    @Test
    fun saveattachStoresTheDocumentWithItsAttachment() {
        // The attachment is a temporary .jpg of 64 bytes counting 0 to 63, so its stored length
        // can be checked.
        val photo = File.createTempFile("badge", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val saved = "prirero://openexternaluri?" + URLEncoder.encode("""{"uri":"https://example.com/saved"}""", "UTF-8")
        // The success entries here use the key event, whereas closefullscreennav's entries use
        // type.
        send("saveattach", """{"url":"${backend.baseUrl()}/db/badge-p1","body":{"name":"Dana"},
            "attach":{"name":"photo.jpg","filepath":"${photo.path}"},"on":[{"event":"success","target":"$saved"}]}""")

        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://example.com/saved"), shadowOf(activity).nextStartedActivity.data)
        val doc = backend.document("badge-p1")
        assertEquals("Dana", doc["name"])
        // The backend stores the file under its attach name, with a length equal to the 64 bytes
        // written.
        assertEquals(64, (doc["_attachments"] as Map<*, *>)["photo.jpg"].let { (it as Map<*, *>)["length"] })
    }

    @Test
    fun vibrateVibratesTheDevice() {
        send("vibrate", "{}")

        val vibrator = activity.application.getSystemService(Vibrator::class.java)
        // A vibrate action with no parameters asks for 1000 ms.
        assertEquals(1000L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun aLinkThatIsNoActionOpensInTheAppThatTakesIt() {
        val call = Intent(Intent.ACTION_VIEW, Uri.parse("tel:+15550100"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(call, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dial" }
        })
        // The target is a plain tel: URI with no prirero action, sent without the send helper so
        // it is not wrapped in a query.
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", "tel:+15550100"))
        ShadowLooper.idleMainLooper()

        assertEquals(Uri.parse("tel:+15550100"), shadowOf(activity).nextStartedActivity.data)
    }

    /**
     * Reads a backend URL by a POST with no body and returns the whole response text, which is how
     * the feed posts listing is fetched.
     */
    private fun read(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
