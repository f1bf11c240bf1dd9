package com.prirero.android.ui.livestream

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import keystore.AndroidKeyStoreStandIn
import o.VirtualSessionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.EventBackend
import java.net.URLEncoder

/** A webview NavDoc with a live stream opens the live session on the live stream screen. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeystore() = AndroidKeyStoreStandIn.install()
    }

    private lateinit var backend: EventBackend
    private lateinit var app: ActivityController<PrireRoActivity>

    @Before
    fun start() {
        backend = EventBackend.start(0)
        app = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stop() {
        // the LocalBroadcastManager outlives the test: the activity's receiver must go
        app.destroy()
        backend.stop()
    }

    @Test
    fun opennavOfALiveStreamOpensTheLiveStreamScreen() {
        val activity = app.get()
        val doc = """{"id":"keynote","navtype":"webview_nav","title":"Keynote","live_stream_id":"keynote"}"""
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
            Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", "prirero://opennav?" + URLEncoder.encode(doc, "UTF-8"))
        )
        ShadowLooper.idleMainLooper()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VirtualSessionActivity::class.java.name, intent.component?.className)
        // created and started, not drawn: drawing builds the view model, whose start stops at a hidden string
        val sessionController = Robolectric.buildActivity(VirtualSessionActivity::class.java, intent).create().start()
        val session = sessionController.get()
        val host = session.supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("com.prirero.android.ui.livestream.LiveStreamComposeFragment", screen.javaClass.name)
        assertEquals("keynote", screen.requireArguments().getString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"))
        sessionController.stop().destroy()
    }
}
