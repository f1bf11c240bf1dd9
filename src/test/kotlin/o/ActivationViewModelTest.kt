package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.SyncEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/**
 * The sync screen's view model as SyncFragment makes it (its Factory on the screen's arguments) against the backend
 * stand-in: the fragment itself stops in onCreate at a hidden string before it gets there.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationViewModelTest {
    @get:Rule
    val landing = LandingPage(withBackend = true)

    @After
    fun clearServer() {
        System.clearProperty("prirero.baseUrl")
    }

    private fun errorFor(code: String, server: String = landing.backend.baseUrl()): ErrorSync {
        System.setProperty("prirero.baseUrl", "$server/")
        val arguments = SyncFragment.createArguments(code, null, null, null, null, false)
        val model = ActivationViewModel.Factory(arguments).create(ActivationViewModel::class.java)
        val events = mutableListOf<SyncEvent>()
        model.eventFlowLiveData.observeForever { events += it }
        runUntil { events.any { it is ErrorSync } }
        return events.filterIsInstance<ErrorSync>().single()
    }

    @Test
    fun aCodeOfFourCharactersOrLessIsRefusedBeforeAnyRequest() {
        assertEquals(ErrorSync(1100, "instantiation.invalid_activation_code", false), errorFor("AB12"))
    }

    @Test
    fun aCodeThatNoNodeServesEndsInTheServersErrorCode() {
        // the stand-in answers 404 with error_code 404: no code of the mapping, so the server's code is kept
        assertEquals(ErrorSync(404, "instantiation.activation_assistance", false), errorFor("NOSUCH1"))
    }

    @Test
    fun withNoConnectionAnEventOnTheDeviceIsLoadedForTheOfflineHomeUpToItsHiddenNavDocKey() {
        makeCurrent(PrireRoEvent(eid = "demo", pid = "p1", languages = listOf("en")))
        val closedPort = ServerSocket(0).use { it.localPort }
        // the offline home needs the event's NavDoc, whose key is a hidden string: the refused connection is shown
        assertEquals(ErrorSync(1154, "instantiation.activation_assistance", true), errorFor("DEMO01", "http://127.0.0.1:$closedPort"))
    }
}
