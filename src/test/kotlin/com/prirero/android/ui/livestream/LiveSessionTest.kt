package com.prirero.android.ui.livestream

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import o.LandingPage
import o.VirtualSessionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/** A webview NavDoc with a live stream opens the live session on the live stream screen. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionTest {

    @get:Rule val landing = LandingPage(withBackend = true)
    private val app get() = landing.screen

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
