package core

import android.content.Intent
import android.net.Uri
import app.EventHolder
import app.Injection
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.LandingPage
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The short links (prirero://shortlink?eid=...&shortlink=...) that PrireRoActivity hands to DeepLinkEventHandler. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkEventHandlerTest {

    @get:Rule
    val landing = LandingPage()

    @Test
    fun aShortLinkOfAnotherInstalledEventActivatesIt() = runBlocking {
        val shown = event("e1", "p1")
        Injection.requireDatabase.dao().insertDBEvent(shown)
        Injection.requireDatabase.dao().insertDBEvent(event("e2", "p2"))
        EventHolder.getInstance().event = shown

        landing.screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://shortlink?eid=e2&shortlink=S-42")))

        // the link's event is installed and not the one shown: activateevent installs it as from a link
        // (the sync screen itself stops at a hidden string, its theme-update filter action)
        runUntil { landing.activity.navController.currentDestination?.id == R.id.fragment_sync }
        val sync = landing.activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("p2", sync.getString("pid_arg"))
        assertTrue(sync.getBoolean("from_deeplink"))
    }

    private fun event(eid: String, pid: String) = PrireRoEvent(
        eid = eid, pid = pid, appEIDPID = "$eid-$pid", actCode = "", authKey = "k", imgUrl = "", languages = listOf("en"),
        mixPanelPID = "", activationUUID = "", privateKey = "", manifest = mapOf("name" to "Expo"), nodeUrl = "http://localhost",
        parentEvent = "", categoryId = "", analyticsEndpoint = "", offlineBannerUrl = "", timeZoneName = "UTC", stage = "live",
        anonymizedPid = "", whiteLabelDomain = ""
    )
}
