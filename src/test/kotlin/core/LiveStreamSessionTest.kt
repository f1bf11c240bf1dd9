package core

import android.os.Looper
import app.EventHolder
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import o.waitFor
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.EventBackend
import java.net.URL

/**
 * The live stream's session as the screen's view model makes it (LiveStreamViewModel.Factory builds
 * a LiveStreamSession with its default parts), against the event's server. (The view model itself
 * stops at its hidden-string key lookup, so the screen's state is checked where the session holds it.)
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamSessionTest {

    private lateinit var backend: EventBackend
    private val sessions = mutableListOf<LiveStreamSession>()

    @Before
    fun start() {
        backend = EventBackend.start(0)
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", nodeUrl = backend.baseUrl())
    }

    @After
    fun stop() {
        sessions.forEach { it.reset() }
        backend.stop()
    }

    /** A session opened on the stream [id], once its first load has settled. */
    private fun open(id: String): LiveStreamSession {
        val session = LiveStreamSession().also { sessions += it }
        session.setCurrent(id)
        waitFor { session.uiState.value.hasLoadedInitialState && session.uiState.value.stream != null }
        return session
    }

    /** The ids the server holds as upvoted for the keynote. */
    private fun upvotedOnServer(): List<Any?> =
        URL("${backend.baseUrl()}/api/v1/eid/demo/live-stream/keynote/initial-state").openStream().use {
            ObjectMapperFactory.getObjectMapper().readValue(it, Map::class.java)["upvoted_questions_ids"] as List<Any?>
        }

    @Test
    fun openingAStreamLoadsItWithItsPollAndAFailedLoadLeavesNoStream() {
        val state = open("keynote").uiState.value
        assertEquals("keynote", state.liveStreamId)
        assertEquals(LiveStream.State.LIVE, state.stream?.state)
        assertEquals("poll-1", state.poll?.pollExecution?.id)

        val unknown = LiveStreamSession().also { sessions += it }
        unknown.setCurrent("no-such-stream")
        assertFalse(waitFor { unknown.uiState.value.stream != null || unknown.uiState.value.hasLoadedInitialState })
        assertEquals("no-such-stream", unknown.uiState.value.liveStreamId)
        assertNull(unknown.uiState.value.poll)
    }

    @Test
    fun aPostedQuestionIsListedAndAnUpvoteReachesTheServerOnce() {
        val session = open("keynote")
        // The view model's submitQuestion posts through this member.
        assertTrue(runBlocking { session.update("Will the slides be shared?", false) } is NetworkResult.Success)

        val reopened = open("keynote")
        val question = reopened.uiState.value.questions!!.single()
        assertEquals("Will the slides be shared?", question.question)

        reopened.lookup(question.id)
        assertEquals(1, reopened.uiState.value.questions!!.single().upvotes)
        assertTrue(waitFor { upvotedOnServer() == listOf(question.id) })

        // A second tap takes the vote back, here and on the server.
        reopened.lookup(question.id)
        assertEquals(0, reopened.uiState.value.questions!!.single().upvotes)
        assertTrue(waitFor { upvotedOnServer().isEmpty() })
    }

    @Test
    fun aPollsCountdownGetsItsTwentySecondsOnceHoweverOftenThePollIsAppliedAgain() {
        val session = open("keynote")
        val shown = session.uiState.value.poll!!
        session.setPoll(shown.copy(pollExecution = shown.pollExecution!!.copy(countdownDuration = 30)), true)
        assertTrue(waitFor { session.uiState.value.poll?.pollExecution?.countdownDuration == 50 })

        // the refresh after the poll's timeout, and an update without a poll run, apply the poll held
        session.setStreamId(0)
        session.setPoll(Poll(), false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50, session.uiState.value.poll?.pollExecution?.countdownDuration)
    }

    @Test
    fun aPollAnswerIsKeptForThePollShown() {
        val session = open("keynote")
        val result = runBlocking { session.fetchAll(listOf("a2")) }
        assertTrue(result is NetworkResult.Success)
        assertEquals(listOf("a2"), session.uiState.value.poll?.userAnswers)
    }
}
