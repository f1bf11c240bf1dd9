/*
 * Draws the live stream's player content in a Compose view against a local event backend and finds
 * the clap button in the view tree. It checks that the button shows the total the server already
 * holds and later sends its own claps to the server. The backend starts before each test and the
 * event holder points at its URL, so the screen's reactions calls go to it. The backend is stopped
 * after each test.
 */
package livestream

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.platform.ComposeView
import app.EventHolder
import app.StreamPlayerConfig
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.runBlocking
import o.ClappingButton
import o.LiveStreamUiState
import o.ReactionsRequest
import o.fetchReactions
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.LiveStreamPlayerState
import stubs.backend.EventBackend
import java.time.Duration

/** The claps of a live stream: the screen's player part hosts the clap button, which loads and sends the stream's claps. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamClapsTest {

    private lateinit var backend: EventBackend
    private val events = EventHolder.getInstance()

    @Before
    fun start() {
        // Port 0 lets the backend pick a free port, and its base URL becomes the event's node URL.
        backend = EventBackend.start(0)
        events.event = PrireRoEvent(eid = "demo", nodeUrl = backend.baseUrl())
    }

    @After
    fun stop() {
        backend.stop()
    }

    /**
     * Depth-first search of the view tree: returns this view if it is a ClappingButton, otherwise
     * the first match among a group's children, or null when there is none.
     */
    private fun View.find(): ClappingButton? = this as? ClappingButton
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find() } }

    /**
     * Reads the keynote's clap count straight from the server, and the cast assumes the call
     * succeeds.
     */
    private fun serverClaps() = (runBlocking { events.fetchReactions("keynote") } as NetworkResult.Success).data.claps

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun theClapButtonLoadsTheTotalAndSendsItsClaps() {
        // Records 3 claps for the keynote on the server before the screen exists, so 3 is the
        // total the button is expected to load.
        runBlocking { ReactionsRequest(events, 3, "keynote") }
        val state = LiveStreamUiState.Player(
            "keynote", "", false, true, false, null, LiveStream.State.LIVE, false, 0L, null, null, null, null, "", null, null,
            false, true, false, true, StreamPlayerConfig.Overwrites.HlsSettings(0L, 0, 0), false,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                LiveStreamContent(
                    state, null, LiveStreamPlayerState(), rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
                    rememberScaffoldState(), {}, { _, _ -> }, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, null, {}, false,
                )
            }
        })
        lateinit var button: ClappingButton
        // The button only exists once the composition has run, so the search is retried until it
        // appears, and the match is kept for the later checks.
        assertTrue(waitFor { activity.window.decorView.find()?.also { button = it } != null })
        // The stream's total is loaded from the server.
        assertTrue(waitFor { button.clapTotal.get() == 3 })

        // The child described as "clapping" is the tappable part. Two taps raise the shown total
        // from 3 to 5 at once, before anything is sent.
        val clap = (0 until button.childCount).map { button.getChildAt(it) }.first { it.contentDescription == "clapping" }
        clap.performClick()
        clap.performClick()
        assertEquals(5, button.clapTotal.get())
        // Every 10 s the claps made since are sent.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(waitFor { serverClaps() == 5 })
    }
}
