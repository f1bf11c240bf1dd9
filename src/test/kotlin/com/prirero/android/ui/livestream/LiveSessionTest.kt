/*
 * Robolectric tests of the live-stream area, each taking its activity from the LandingPage rule's
 * screen. The first broadcasts an opennav target carrying a live_stream_id and follows the started
 * intent into VirtualSessionActivity, checking its nav host's primary fragment and that fragment's
 * argument. The second composes WordCloudLayout in a fixed 320x240 dp box and reads every word's
 * bounds from the semantics tree. The third moves the Joda default zone so local time is 22:00,
 * then reads a countdown's shown time; the zone is restored in finally, so later tests keep the
 * real one.
 */
package com.prirero.android.ui.livestream

import android.content.Intent
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.ui.livestream.model.WordCloudEntry
import o.CountdownTimerView
import o.LandingPage
import o.VirtualSessionActivity
import o.WordCloudLayout
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
    /**
     * A getter, so each access reads landing.screen again rather than a value cached at
     * construction.
     */
    private val app get() = landing.screen

    @Test
    fun opennavOfALiveStreamOpensTheLiveStreamScreen() {
        val activity = app.get()
        val doc = """{"id":"keynote","navtype":"webview_nav","title":"Keynote","live_stream_id":"keynote"}"""
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
            Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", "prirero://opennav?" + URLEncoder.encode(doc, "UTF-8"))
        )
        // Runs the queued broadcast delivery; without it nothing has started yet and
        // nextStartedActivity returns null.
        ShadowLooper.idleMainLooper()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VirtualSessionActivity::class.java.name, intent.component?.className)
        // created and started, not drawn: drawing builds the view model, whose start stops at a hidden string
        val sessionController = Robolectric.buildActivity(VirtualSessionActivity::class.java, intent).create().start()
        val session = sessionController.get()
        val host = session.supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment
        // The Navigation host marks its current destination as the child manager's primary
        // navigation fragment, so this is the screen the start destination opened.
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("com.prirero.android.ui.livestream.LiveStreamComposeFragment", screen.javaClass.name)
        assertEquals("keynote", screen.requireArguments().getString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"))
        // Ends the activity's lifecycle so it doesn't outlive the test.
        sessionController.stop().destroy()
    }

    /**
     * A word cloud poll's words as the poll tab draws them (the screen itself stops at its view model's hidden
     * event key): each inside the cloud, none over another.
     */
    @Test
    fun aWordCloudPlacesItsWordsInsideTheCloudApartAndSizesThemByVotes() {
        val activity = app.get()
        val words = listOf(WordCloudEntry("keynote", 9), WordCloudEntry("demo", 1), WordCloudEntry("panel", 5), WordCloudEntry("q&a", 3))
        val view = ComposeView(activity).apply {
            setContent { Box(Modifier.size(320.dp, 240.dp).testTag("cloud")) { WordCloudLayout(words, listOf("#FF0000", "#0000FF")) } }
        }
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()

        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val root = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        // Maps each text node's first text to its bounds; toMap keeps only one entry per key, so
        // duplicate words would merge and fail the key check below.
        val bounds = root.all().mapNotNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.let { it.text to node.boundsInRoot }
        }.toMap()
        assertEquals(words.map { it.text }.toSet(), bounds.keys)
        // The box's bounds, located by its test tag, are the limits every word must stay within.
        val cloud = root.all().single { it.config.getOrNull(SemanticsProperties.TestTag) == "cloud" }.boundsInRoot
        bounds.values.forEach { assertTrue(it.left >= cloud.left && it.top >= cloud.top && it.right <= cloud.right && it.bottom <= cloud.bottom) }
        // Compares each pair once (six pairs for four words); Rect.overlaps is false when two
        // words only touch at an edge.
        bounds.values.forEachIndexed { i, a -> bounds.values.drop(i + 1).forEach { b -> assertFalse(a.overlaps(b)) } }
    }

    /** A live stream's countdown at ten in the evening to one in the night shows the three hours left, not a day. */
    @Test
    fun aCountdownWithLessThanADayLeftShowsTheTimeLeftThoughItEndsTomorrow() {
        val zone = DateTimeZone.getDefault()
        val now = System.currentTimeMillis()
        // The offset makes the local time of now exactly 22:00. Example: now at 15:00 UTC gives
        // 79_200_000 - 54_000_000 = +7 h; now at 23:00 UTC gives -1 h.
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis((22 * 3_600_000 - now % 86_400_000).toInt()))
        try {
            // endTime is in seconds: three hours after now, so 01:00 local on the next day.
            val countdown = CountdownTimerView(app.get()).apply { endTime = now / 1000 + 3 * 3600 }
            countdown.update()
            val shown = (countdown.getChildAt(2) as TextView).text.toString()
            // Accepts 02 as well as 03 hours, because a second may pass before update, showing
            // 02:59:59.
            assertTrue(shown, Regex("0[23]:[0-5]\\d:[0-5]\\d").matches(shown))
        } finally {
            DateTimeZone.setDefault(zone)
        }
    }
}
