/*
 * Draws the live stream screen's content composables directly in a Robolectric activity with
 * hand-built UI states, then reads and drives them through the Compose semantics tree instead of
 * views. The helpers collect semantics nodes from every window the window manager holds, so popups
 * such as the sort menu are searched too. They find nodes by text or content description. Each
 * test sets its content, settles so composition and layout run, and acts by invoking a node's
 * OnClick action. It then settles again and checks the texts shown, the callbacks it passed in, or
 * the shared LiveStreamPlayerState.
 */
package livestream

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import app.StreamPlayerConfig
import com.prirero.android.domain.model.livestream.LiveStream
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.QuestionsState
import app.ViewersSummary
import com.prirero.android.ui.livestream.model.Participant
import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type
import common.PollState
import o.PollCountdownState
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.state.QnASorting
import o.LiveStreamUiState
import o.PooledWebView
import o.descendants
import o.QnaViewModel
import o.ServiceLocator
import o.SortMenuContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.LiveStreamPlayerState
import java.time.Duration

/**
 * The live stream's sections as the screen draws them for a stream without video (the screen itself stops at its view
 * model's hidden event key): the tabs, who is watching, the Q&A's upvote and sort menu, the poll's countdown, the
 * highlighted question over the player.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamSectionsTest {

    /**
     * Two questions whose upvotes and approval times disagree: the first is older but has fewer
     * votes, so the order drawn shows which sort is in use.
     */
    private val first = Question("q1", question = "First asked", upvotes = 1, approvedTime = 10)
    private val second = Question("q2", question = "Most upvoted", upvotes = 5, approvedTime = 20)

    /**
     * Three rounds, so that work scheduled in one round, such as a recomposition, a layout or a
     * popup's window, can run in the next.
     */
    private fun settle() = repeat(3) {
        // Pushes pending snapshot writes, such as mutableStateOf changes made outside composition,
        // so the composition sees them.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Flattens a node and all its descendants, parent first, so a search can match text held by
     * any child.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The nodes of every Compose window: the screen's and its menus' popups. */
    private fun nodes(): List<SemanticsNode> {
        // Reads the platform's WindowManagerGlobal by reflection to get its mViews list, the root
        // view of each added window. A popup menu is a window of its own, so searching only the
        // activity's decor view would miss it.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // Stops at the first ViewRootForTest on each branch, which is where a Compose view exposes
        // its semantics owner.
        fun View.composeRoots(): List<ViewRootForTest> = when {
            this is ViewRootForTest -> listOf(this)
            this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
            else -> emptyList()
        }
        // The root semantics node is the merged tree, so a clickable row carries the texts of its
        // children.
        return roots.flatMap { it.composeRoots() }.flatMap { it.semanticsOwner.rootSemanticsNode.all() }
    }

    /**
     * Joins each node's texts with ", ". A merged row with a name and a subtitle therefore reads
     * as "Ada Lovelace, Speaker".
     */
    private fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** Whether the row of [text] takes a tap. */
    private fun answerEnabled(text: String = "Monday") = nodes().any {
        // A row counts as enabled when it has an OnClick action, is not flagged Disabled, and
        // shows the text itself or below. The default is the polls' first answer.
        SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config &&
            it.all().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
    }

    private fun tap(text: String) {
        // Takes the first clickable node holding the text and invokes its semantics action
        // directly instead of a touch. It throws when no node matches.
        nodes().first { SemanticsActions.OnClick in it.config && it.all().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun theQnaListsByUpvotesAndOffersItsSortMenu() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The questions are given in both orders, so the order drawn depends on which list or sort
        // the content uses. The assertion below expects the most upvoted question to lead.
        val qna = QuestionsState(true, false, false, null, listOf(first, second), listOf(second, first), emptyList(), "none yet", "")
        val viewers = ViewersSummary(1, 1, listOf(Participant("p1", "Ada Lovelace", "Speaker")))
        val state = LiveStreamUiState.StreamLess("s1", null, qna, viewers, null, null, false, true)
        val upvoted = mutableListOf<String>()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                // The last-but-one callback receives the id of the upvoted question and records
                // it.
                OfflineStreamContent(state, LiveStreamPlayerState(), rememberScaffoldState(), {}, { _, _ -> }, {}, {}, {}, {}, {}, { upvoted += it }, {})
            }
        })
        settle()

        // Upvotes first: the most upvoted question leads.
        assertTrue(texts().indexOf("Most upvoted") < texts().indexOf("First asked"))
        // "▲ 1" is the upvote control of the question with one upvote, so its id q1 is reported.
        tap("▲ 1")
        assertEquals(listOf("q1"), upvoted)
        // While upvoting is on, the Q&A offers its sort menu.
        assertTrue("Most votes" in texts())
        assertTrue("Viewers" in texts())
    }

    /** Who is watching: a row a viewer, with the name and the subtitle. */
    @Test
    fun whoIsWatchingListsTheViewers() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewers = ViewersSummary(1, 1, listOf(Participant("p1", "Ada Lovelace", "Speaker")))
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                // Only the viewers summary is set, and every other section stays null.
                OfflineStreamContent(LiveStreamUiState.StreamLess("s1", null, null, viewers, null, null, false, true), LiveStreamPlayerState(),
                    rememberScaffoldState(), {}, { _, _ -> }, {}, {}, {}, {}, {}, null, {})
            }
        })
        settle()

        // A viewer's row (one clickable node) holds the name and the subtitle.
        assertTrue(texts().toString(), "Ada Lovelace, Speaker" in texts())
    }

    /** The poll tab draws the poll's content: a poll of one answer sends the answer tapped. */
    @Test
    fun aSingleAnswerPollSendsTheAnswerTapped() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The 1 after the answers makes this a single-answer poll, so a tap sends at once instead
        // of waiting for a submit button.
        val poll = PollState("e1", emptyList(), emptyList(), null, "Which day?", listOf(PollAnswer("a", "Monday"), PollAnswer("b", "Tuesday")),
            false, 1, Type.MULTIPLE_CHOICE, null, null, false, false, true)
        val playerState = LiveStreamPlayerState()
        val sent = mutableListOf<List<String>>()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                // The last callback is the answer callback. It copies the player state's selected
                // answers when it is called, because the picks are kept there.
                OfflineStreamContent(LiveStreamUiState.StreamLess("s1", null, null, null, poll, null, false, true), playerState,
                    rememberScaffoldState(), {}, { _, _ -> }, {}, {}, {}, {}, {}, null, { sent += playerState.selectedAnswers.toList() })
            }
        })
        settle()

        tap("Tuesday")
        // One tap gives one send, holding only Tuesday's id, b.
        assertEquals(listOf(listOf("b")), sent)
    }

    /** A poll of several answers sends the ones picked with its submit button; the answers sent can be opened again to change them. */
    @Test
    fun aPollOfSeveralAnswersSendsThePickedOnesAndOpensThemAgainToChange() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Held in mutableStateOf so the answers can later be marked as sent and the content
        // recomposes.
        val poll = mutableStateOf(PollState("e1", emptyList(), emptyList(), null, "Which days?", listOf(PollAnswer("a", "Monday"), PollAnswer("b", "Tuesday")),
            false, 2, Type.MULTIPLE_CHOICE, null, null, false, false, true))
        val playerState = LiveStreamPlayerState()
        val sent = mutableListOf<List<String>>()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                OfflineStreamContent(LiveStreamUiState.StreamLess("s1", null, null, null, poll.value, null, false, true), playerState,
                    rememberScaffoldState(), {}, { _, _ -> }, {}, {}, {}, {}, {}, null, { sent += playerState.selectedAnswers.toList() })
            }
        })
        settle()
        // The one button without text: the submit button, or once answers are sent the edit button.
        fun tapButton() {
            // Only the submit or edit button has no Text in itself or below, so it is the one
            // clickable node without any.
            nodes().first { SemanticsActions.OnClick in it.config && it.all().none { n -> SemanticsProperties.Text in n.config } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            settle()
        }

        tap("Monday")
        tap("Tuesday")
        // With room for two answers, taps only collect picks; nothing is sent before the submit
        // button.
        assertTrue(sent.isEmpty())
        tapButton()
        assertEquals(listOf(listOf("a", "b")), sent)
        // Marks both answers as the user's and empties the local picks, as after a send. After
        // that the answers no longer take taps.
        poll.value = poll.value.copy(userAnswer = listOf("a", "b"))
        playerState.selectedAnswers.clear()
        settle()
        assertFalse(answerEnabled())
        // This tap now hits the edit button, which reopens the answers with the sent ones picked.
        tapButton()
        // The answers sent come back picked, so a tap on Monday takes it out.
        tap("Monday")
        // Monday was picked from the sent answers, so tapping it removes it and leaves only b.
        assertEquals(listOf("b"), playerState.selectedAnswers.toList())
    }

    /** A poll's voting countdown shows the time left while it is unanswered; at its end the poll takes no answers. */
    @Test
    fun aPollsCountdownShowsTheTimeLeftAndClosesThePollAtItsEnd() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The countdown started 87 000 ms ago with a 90 000 ms length, so 3 s remain and the timer
        // text starts with "00:00:0".
        val poll = PollState("e1", emptyList(), emptyList(), null, "Which day?", listOf(PollAnswer("a", "Monday")),
            false, 1, Type.MULTIPLE_CHOICE, null, PollCountdownState(System.currentTimeMillis() - 87_000, 90_000), false, false, true)
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                OfflineStreamContent(LiveStreamUiState.StreamLess("s1", null, null, null, poll, null, false, true), LiveStreamPlayerState(),
                    rememberScaffoldState(), {}, { _, _ -> }, {}, {}, {}, {}, {}, null, {})
            }
        })
        settle()

        // Three seconds are left of the poll's 90.
        assertTrue(texts().toString(), texts().any { it.startsWith("00:00:0") })
        assertTrue(answerEnabled())
        // The countdown's start is a wall-clock stamp, so real time must pass. The looper is then
        // advanced so the timer's pending tick runs.
        Thread.sleep(3000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settle()
        // Once the time is up, no timer text is shown and the answer row no longer takes a tap.
        assertFalse(texts().toString(), texts().any { it.startsWith("00:") })
        assertFalse(answerEnabled())
    }

    /** The stream's page shows under the stream's title; its app links go to the app's actions, any other link out of the app. */
    @Test
    fun theStreamsPageSendsItsLinksToTheActions() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Builds the stream's nav doc from a map as the JSON mapper would, which gives the page's
        // title and URL.
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(
            mapOf("id" to "s1", "navtype" to "webview_nav", "title" to "Keynote", "url" to "https://example.org/stream"), WebViewNavDoc::class.java,
        )
        val opened = mutableListOf<Any>()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                OfflineStreamContent(LiveStreamUiState.StreamLess("s1", navDoc, null, null, null, null, false, true), LiveStreamPlayerState(),
                    rememberScaffoldState(), {}, { _, _ -> }, {}, {}, { opened += it }, { opened += it }, {}, null, {})
            }
        })
        settle()

        assertTrue(texts().toString(), "Keynote" in texts())
        // The page is the single PooledWebView in the view tree. Its client is read through the
        // Robolectric shadow so shouldOverrideUrlLoading can be called directly.
        val page = activity.window.decorView.descendants().filterIsInstance<PooledWebView>().single()
        val client = shadowOf(page).webViewClient
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(page, "prirero://opennav?nav_id=agenda"))
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/slides"))
        assertEquals(listOf<Any>("prirero://opennav?nav_id=agenda", Uri.parse("https://example.com/slides")), opened)
    }

    /** While a stream is off air its picture shows in the player's place, and the player is stopped. */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun anOffAirStreamStopsThePlayer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A Player state that has a video URL. The content is expected to call its stop callback
        // exactly once after settling.
        val state = LiveStreamUiState.Player(
            "s1", "https://example.org/live.mp4", true, false, false, null, LiveStream.State.LIVE, true, 0L, null, null, null, null, "", null, null,
            false, true, false, true, StreamPlayerConfig.Overwrites.HlsSettings(0L, 0, 0), false,
        )
        var stops = 0
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                LiveStreamContent(
                    state, null, LiveStreamPlayerState(), rememberModalBottomSheetState(ModalBottomSheetValue.Hidden), rememberScaffoldState(),
                    {}, { _, _ -> }, {}, {}, {}, {}, {}, { stops++ }, {}, {}, {}, {}, null, {}, false,
                )
            }
        })
        settle()

        assertEquals(1, stops)
    }

    /** A highlighted question shows over the player, with who asked it, until its close button is tapped. */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun aHighlightedQuestionShowsOverThePlayerUntilClosed() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The "highlighted" status marks the question to show over the player, and participant
        // gives the asker's name shown with it.
        val highlighted = Question("q3", participant = "Ada Lovelace", question = "What comes next?", status = "highlighted")
        val qna = QuestionsState(false, false, false, highlighted, emptyList(), emptyList(), emptyList(), "none yet", "")
        val state = LiveStreamUiState.Player(
            "s1", "", false, false, false, null, LiveStream.State.LIVE, false, 0L, qna, null, null, null, "", null, null,
            false, true, false, true, StreamPlayerConfig.Overwrites.HlsSettings(0L, 0, 0), false,
        )
        val playerState = LiveStreamPlayerState()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                LiveStreamContent(
                    state, null, playerState, rememberModalBottomSheetState(ModalBottomSheetValue.Hidden), rememberScaffoldState(),
                    {}, { _, _ -> }, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, null, {}, false,
                )
            }
        })
        settle()

        assertTrue(texts().toString(), "Ada Lovelace" in texts())
        // The close button has no text, so it is found by its content description.
        nodes().first { SemanticsActions.OnClick in it.config && it.all().any { n -> n.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("close") } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // Closing hides the question through the shared player state, while the UI state still
        // holds the question.
        assertFalse(playerState.isQuestionVisible.value)
        assertFalse("Ada Lovelace" in texts())
    }

    /** The Q&A's sort menu (its content as the menu draws it): Newest sorts by time, Upvotes by upvotes; a pick closes it. */
    @Test
    fun theSortMenuSetsTheQnasOrderAndCloses() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A fresh QnaViewModel whose sorting the menu sets.
        val qna = QnaViewModel()
        val open = mutableStateOf(true)
        // The open state is passed in so that a pick can close the menu.
        val menu = SortMenuContent(ServiceLocator.contrastModeHelper, DefaultLiveStreamColors, qna, open, 0)
        @Suppress("UNCHECKED_CAST")
        activity.setContentView(ComposeView(activity).apply { setContent { Column(content = menu as @Composable ColumnScope.() -> Unit) } })
        settle()

        tap("Newest")
        assertEquals(QnASorting.TimeDescending, qna.sorting.value)
        assertFalse(open.value)
        // Reopened by hand, because each pick sets open to false.
        open.value = true
        tap("Most votes")
        assertEquals(QnASorting.Upvotes, qna.sorting.value)
        assertFalse(open.value)
    }
}
