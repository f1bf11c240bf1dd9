package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.runBlocking
import o.LiveStreamRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.EventBackend

/** A 401 of the event's node renews the event's session (o.TokenAuthenticator, app.SessionRenewer). */
@RunWith(RobolectricTestRunner::class)
class SessionRenewerTest {
    private lateinit var backend: EventBackend
    private val holder = EventHolder.getInstance()

    @Before
    fun start() {
        backend = EventBackend.start(0)
    }

    @After
    fun stop() {
        holder.currentEvent = null
        backend.stop()
    }

    private fun install(authKey: String) = runBlocking {
        holder.saveEvent(PrireRoEvent(
            eid = "demo", pid = "p1", appEIDPID = "demo-p1", actCode = "", authKey = authKey, imgUrl = "", languages = listOf("en"),
            mixPanelPID = "", activationUUID = "", privateKey = "", nodeUrl = backend.baseUrl(), parentEvent = "", categoryId = "",
            analyticsEndpoint = "", offlineBannerUrl = "", timeZoneName = "UTC", stage = "live", anonymizedPid = "", whiteLabelDomain = ""
        ))
        backend.expireSession()
    }

    @Test
    fun aLapsedSessionIsRenewedAndTheLoadRepeated() {
        install("demo-auth-key")

        val result = runBlocking { LiveStreamRepository().getLiveStream(holder.event, "keynote") }

        assertTrue(result.toString(), result is NetworkResult.Success)
    }

    @Test
    fun aRenewalRefusedThreeTimesRemovesTheEventAndSendsTheAppToTheLanding() {
        install("another-key")
        val teardowns = mutableListOf<Intent>()
        Injection.broadcastManager().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { teardowns += intent }
        }, IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT"))

        val result = runBlocking { LiveStreamRepository().getLiveStream(holder.event, "keynote") }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(401, (result as NetworkResult.Error).httpCode)
        assertEquals(0, runBlocking { holder.database.dao().getEventsCount() })
        assertTrue(teardowns.single().getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false))
    }
}
