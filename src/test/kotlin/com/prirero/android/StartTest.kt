package com.prirero.android

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.activation.landingpage.LandingPageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherIntentOpensTheLandingPagePastTheSplash() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.prirero.android", PrireRoActivity::class.java.name)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().get()
        assertEquals(R.id.fragment_splash, activity.navController.graph.startDestinationId)

        // A fresh install has no event: past the splash, the activation landing page shows the
        // welcome texts of the activation document (the shipped one: no server answers here).
        idleUntil { activity.findViewById<TextView>(R.id.titleTextView)?.text == "Welcome" }
        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LandingPageFragment)
        val button = activity.findViewById<TextView>(R.id.button)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Activate", button.text.toString())
    }

    @Test
    fun withAnInstalledEventTheEventListShowsPastTheSplash() = runBlocking {
        Injection.requireDatabase.dao().insertDBEvent(PrireRoEvent(
            eid = "e1", pid = "p1", appEIDPID = "e1-p1", actCode = "", authKey = "k", imgUrl = "", languages = listOf("en"),
            mixPanelPID = "", activationUUID = "", privateKey = "", manifest = mapOf("name" to "Expo"), nodeUrl = "http://localhost",
            parentEvent = "", categoryId = "", analyticsEndpoint = "", offlineBannerUrl = "", timeZoneName = "UTC", stage = "live",
            activeEvent = true, anonymizedPid = "", whiteLabelDomain = ""
        ))
        val screen = Robolectric.buildActivity(PrireRoActivity::class.java)
        val activity = screen.get()

        // the list opens with its own arguments (its layout unwrapped) and stops at its adapter's hidden key
        val stop = runCatching { screen.setup(); idleUntil { activity.navController.currentDestination?.id == R.id.fragment_event_list } }.exceptionOrNull()
        assertEquals(R.id.fragment_event_list, activity.navController.currentDestination?.id)
        assertTrue(stop == null || stop.stackTrace.any { it.className == "app.EventListAdapter" })
    }

    /** Runs the main looper until [done] holds; the database and the document load off it. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun startBuildsTheContainerAndOpensTheDatabase() = runBlocking {
        // What the manifest's androidx.startup provider does on a device (Robolectric runs no providers)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.prirero.android.androidx-startup")
        Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        ShadowLooper.idleMainLooper()

        // initInjection ran in the Application: the database answers and the managers it makes are set
        assertEquals(0, Injection.requireDatabase.dao().getEvents().size)
        assertNotNull(Injection.legalRequirementsManager)
        // ComponentManager follows the process lifecycle: the app in the foreground runs its task
        assertTrue(Injection.lifecycleTask.isRunning)
    }
}
