package app

import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.runBlocking
import o.LandingPage
import o.LiveStreamRepository
import o.runUntil
import o.storable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A 401 of the event's node renews the event's session (o.TokenAuthenticator, app.SessionRenewer). */
@RunWith(RobolectricTestRunner::class)
class SessionRenewerTest {
    /**
     * The rule provides the app.backend and app.activity that the helpers and assertions below
     * read.
     */
    @get:Rule
    val app = LandingPage(withBackend = true)

    private val holder get() = EventHolder.getInstance()

    private fun event(eid: String, authKey: String) =
        storable(PrireRoEvent(eid = eid, pid = "p1", authKey = authKey, languages = listOf("en"), nodeUrl = app.backend.baseUrl(), stage = "live"))

    private fun loadStreamAfterTheSessionLapsed(authKey: String): NetworkResult<*> {
        // The event is saved before expireSession and then read back as holder.event, so the load
        // meets the expired session.
        runBlocking { holder.saveEvent(event("demo", authKey)) }
        app.backend.expireSession()
        return runBlocking { LiveStreamRepository().getLiveStream(holder.event, "keynote") }
    }

    @Test
    fun aLapsedSessionIsRenewedAndTheLoadRepeated() {
        val result = loadStreamAfterTheSessionLapsed("demo-auth-key")

        assertTrue(result.toString(), result is NetworkResult.Success)
    }

    @Test
    fun aRenewalRefusedThreeTimesRemovesTheEventAndOpensTheEventsLeft() {
        // Saved first, so once "demo" goes, exactly one event, "other", should remain.
        runBlocking { holder.saveEvent(event("other", "k")) }

        val result = loadStreamAfterTheSessionLapsed("another-key")

        // The cast fails if the load did not end in an error result.
        assertEquals(401, (result as NetworkResult.Error).httpCode)
        assertEquals(listOf("other"), runBlocking { holder.allEvents() }.map { it.eid })
        // the list stops at its adapter's hidden key once it shows
        runCatching { runUntil { app.activity.navController.currentDestination?.id == R.id.fragment_event_list } }
        // runCatching lets the wait end in an exception from the list; this assertion alone
        // decides whether the event list was reached.
        assertEquals(R.id.fragment_event_list, app.activity.navController.currentDestination?.id)
    }
}
