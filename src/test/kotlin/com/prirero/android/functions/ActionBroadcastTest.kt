package com.prirero.android.functions

import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.EventBackend
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Actions that the app broadcasts as EXECUTE_PRIRERO_FUNCTION run on the screen PrireRoActivity shows. */
@RunWith(RobolectricTestRunner::class)
class ActionBroadcastTest {

    companion object {
        /** The Android keystore is a device service: its stand-in goes in before the Application starts. */
        @JvmStatic
        @BeforeClass
        fun installKeystore() = AndroidKeyStoreStandIn.install()
    }

    private lateinit var backend: EventBackend
    private lateinit var activity: PrireRoActivity

    @Before
    fun start() {
        backend = EventBackend.start(0)
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stop() = backend.stop()

    /** An action URI carries its parameters as JSON in its query. */
    private fun send(action: String, params: String) {
        val target = "prirero://$action?" + URLEncoder.encode(params, "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun opennavOpensTheScreenOfTheNavDocsNavtype() {
        // a navtype that no screen has opens the blank screen, with the NavDoc as its argument
        send("opennav", """{"id":"notes","navtype":"notes_nav","title":"Notes"}""")

        assertEquals(R.id.fragment_blank, activity.navController.currentDestination?.id)
        val doc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc
        assertEquals("notes", doc.id)
    }

    @Test
    fun closeLastNavReturnsToThePreviousScreen() {
        val before = activity.navController.currentDestination?.id
        send("opennav", """{"id":"notes","navtype":"notes_nav"}""")
        send("closeLastNav", "{}")

        assertEquals(before, activity.navController.currentDestination?.id)
    }

    @Test
    fun openeventslistOpensTheEventList() {
        send("openeventslist", "{}")

        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
    }

    @Test
    fun openexternaluriOpensTheLinkInACustomTab() {
        send("openexternaluri", """{"uri":"https://example.com/agenda"}""")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.com/agenda"), started.data)
    }

    @Test
    fun httpreqPostsItsBodyToTheUrl() {
        val posts = backend.baseUrl() + "/api/v1/eid/demo/feed/posts"
        val createPost = backend.baseUrl() + "/api/v1/eid/demo/feed-ui/create-post"
        send("httpreq", """{"method":"POST","url":"$createPost","body":"{\"params\":{\"text\":\"sent by httpreq\"}}"}""")

        // the request runs in the background: the backend lists the post once it arrived
        var listed = false
        for (i in 0 until 50) {
            listed = read(posts).contains("sent by httpreq")
            if (listed) break
            Thread.sleep(100)
        }
        assertTrue(listed)
    }

    private fun read(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
