package com.prirero.android.homefeed

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.EventHolder
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.SearchController
import o.BlocksListViewModel
import o.LandingPage
import o.makeCurrent
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The home feed (navtype homefeed_nav): its header (title, parallax image), search, write-a-post block, blocks and
 * empty state. (Opening the screen reaches HomeFeedComposeFragment, but NavFrg.onCreate stops at the hidden home-id
 * lookup of isHomeFragment, and the feed's content at the hidden ids of the feeds whose toolbar collapses: the
 * fragment is given its document and host as the navigation would, and its parts are drawn as the content draws them.)
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    @get:Rule val landing = LandingPage()
    private val activity get() = landing.activity

    private fun json(blocks: String, params: String = "{}", more: String = "") =
        """{"id":"home","navtype":"homefeed_nav","title":"Home"$more,"data_source":{"source_type":"Enum","params":$params,"source":$blocks}}"""

    private fun feed(blocks: String, params: String = "{}", more: String = ""): BlocksListNavDoc =
        ObjectMapperFactory.getObjectMapper().readValue(json(blocks, params, more), NavDoc::class.java) as BlocksListNavDoc

    // the view model as the fragment makes it: its factory reads the feed from the fragment's arguments
    private fun viewModelOf(doc: BlocksListNavDoc): BlocksListViewModel =
        BlocksListViewModel.Factory(Fragment(), Bundle().apply { putSerializable(NavFrg.PARAM_NAV_DOC, doc) })
            .create(BlocksListViewModel::class.java)
            .also { it.fetchFirstPageIfEmpty(); shadowOf(Looper.getMainLooper()).idle() }

    /** The feed's fragment with [doc], its arguments, title and host as the navigation and NavFrg.onCreate give them. */
    private fun feedScreen(doc: BlocksListNavDoc): HomeFeedComposeFragment {
        val fragment = HomeFeedComposeFragment()
        fragment.arguments = Bundle().apply { putSerializable(NavFrg.PARAM_NAV_DOC, doc) }
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(fragment, doc)
        fragment.title = doc.title
        val manager = activity.supportFragmentManager
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(manager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment, host)
        Fragment::class.java.getDeclaredField("mFragmentManager").apply { isAccessible = true }.set(fragment, manager)
        return fragment
    }

    private fun show(content: @Composable () -> Unit): ComposeView =
        ComposeView(activity).apply { setContent(content) }.also { activity.setContentView(it); ShadowLooper.idleMainLooper() }

    private fun ComposeView.nodes(): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return (getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode.all()
    }

    private fun ComposeView.texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun ComposeView.node(description: String) =
        nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

    @Test
    fun opennavOpensTheFeedWhoseHeaderShowsTheTitleAndTheParallaxImage() {
        val doc = """{"id":"home","navtype":"homefeed_nav","title":"Home","parallax_header":{"image_url":"https://example.com/banner.png"}}"""
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://opennav?" + URLEncoder.encode(doc, "UTF-8")))
        // the screen's onCreate stops at the hidden home-id lookup (each time the fragment manager tries it)
        repeat(5) { runCatching { ShadowLooper.idleMainLooper() } }
        assertEquals(R.id.fragment_homefeed_nav, activity.navController.currentDestination?.id)

        // (its content, HomeFeedContent, stops at the hidden ids of the feeds whose toolbar collapses with the list;
        // a composition that fails leaves Compose unusable for the tests after it, so that is not drawn here)
        val screen = feedScreen(ObjectMapperFactory.getObjectMapper().readValue(doc, NavDoc::class.java) as BlocksListNavDoc)
        // the header as the content draws it: the title in the toolbar, the image as the list's first item,
        // as high as the banner's minimum until it has loaded
        val list = LazyListState()
        val view = show {
            screen.CollapsingToolbar(56.dp, mutableStateOf(0f), HomeFeedComposeFragment.BlocksListStateHolder(screen.navDoc))
            LazyColumn(state = list) { with(screen) { parallaxHeaderImage(viewModel.uiState.value) } }
        }
        assertTrue("Home" in view.texts())
        // a feed that is not searchable has no search button
        assertTrue(view.nodes().none { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Search") == true })
        assertEquals(listOf(45f * activity.resources.displayMetrics.density), list.layoutInfo.visibleItemsInfo.map { it.size.toFloat() })
    }

    @Test
    fun theParallaxImageFollowsItsRatioBetweenTheBannersBounds() {
        assertEquals(120f, HomeFeedComposeFragment.parallaxMaxHeight(Size(1000f, 300f), 400), 0.01f)
        // capped at the width / 2.15, and never below 45
        assertEquals(186.05f, HomeFeedComposeFragment.parallaxMaxHeight(Size(400f, 200f), 400), 0.01f)
        assertEquals(45f, HomeFeedComposeFragment.parallaxMaxHeight(Size(800f, 80f), 80), 0.01f)
    }

    @Test
    fun aSearchSendsTheTypedQueryWithTheFeedsSourceAndLoadsItAgain() {
        val screen = feedScreen(feed("""[{"id":"b1","type":"text"}]""", more = ""","searchable":true"""))
        val holder = HomeFeedComposeFragment.BlocksListStateHolder(screen.navDoc)
        // the toolbar's title and search button (a searchable feed's)
        assertTrue(show { screen.CollapsingToolbar(56.dp, mutableStateOf(0f), holder) }.node("Search").config.contains(SemanticsActions.OnClick))

        // the open search's field, with the action the toolbar gives it
        val search = SearchController(screen.navDoc, screen.viewModel)
        val view = show { screen.TopBarContent(holder, true, FocusRequester(), null, Color.Black) { SearchController.navigate(search, holder.queryState.value) } }
        view.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("keynote"))
        assertEquals("keynote", holder.queryState.value)
        view.nodes().first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // the feed's server filters its blocks by the "search" parameter (an inline feed has none to filter)
        assertEquals("keynote", screen.navDoc.dataSource.params["search"])
        assertEquals(listOf("b1"), screen.viewModel.uiState.value.feeds!!.map { it.key() })
    }

    @Test
    fun theWriteAPostBlockRunsItsActionsAppScript() {
        // the event's own translation of the block's label takes the place of the app's
        makeCurrent(PrireRoEvent(eid = "demo", pid = "p1", privateKey = "k1", nodeUrl = "https://demo.eventapp.example/",
            i18n = mapOf("feed" to mapOf("write_a_post" to mapOf("en" to "Share your news")))))
        val screen = feedScreen(feed("[]", more = ""","navigation_bar_actions":[{"path":"actions/compose-post","params":{"kind":"post"}}]"""))
        val view = show { LazyColumn { with(screen) { writeAPostBlock(viewModel.uiState.value) } } }
        assertTrue("Share your news" in view.texts())

        ShadowLog.clear()
        view.nodes().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // the app script is a server script, whose address is a hidden string: the run stops there and is logged
        repeat(200) {
            if (ShadowLog.getLogsForTag("PrireRo").any { it.type == Log.ERROR && "ReflectionCache" in it.msg }) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        throw AssertionError("the write-a-post action's app script did not run")
    }

    @Test
    fun blocksOfTheFeedsSourceBecomeItsItemsDrawnAsTheBlocksListDrawsThem() {
        val card = """{"id":"b2","type":"card","data":{"content":{},"elements":[{"type":"mediatext","card_element_config":{"title":"Ada Lovelace"}}]}}"""
        val screen = feedScreen(feed("""[{"id":"b1","type":"feed_topic"},{"id":"c","type":"config"},$card]"""))
        screen.viewModel.fetchFirstPageIfEmpty()
        shadowOf(Looper.getMainLooper()).idle()
        val state = screen.viewModel.uiState.value
        // the config block configures the feed and shows no item
        assertEquals(listOf("b1", "b2"), state.feeds!!.map { it.key() })
        assertNull(state.emptyState)
        assertEquals(false, state.isLoading)
        // without a header image or a compose-post action the feed has neither
        assertNull(state.headerImageUrl)
        assertNull(state.writeAPostAction)

        // the card block is drawn by its creator, with its elements
        val view = show { LazyColumn { items(state.feeds!!) { screen.toComposable(it) } } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ada Lovelace", view.findViewById<TextView>(R.id.cb_media_text_title).text.toString())
    }

    @Test
    fun anEmptyFeedShowsTheEmptyStateOfItsKind() {
        assertEquals(EmptyState.Authored, viewModelOf(feed("[]", """{"author_id":"u1"}""")).uiState.value.emptyState)
        assertEquals(EmptyState.PostingEnabled, viewModelOf(feed("""[{"type":"config"}]""")).uiState.value.emptyState)
        assertEquals(EmptyState.PostingDisabled, viewModelOf(feed("[]")).uiState.value.emptyState)

        val screen = feedScreen(feed("[]"))
        val view = show { LazyColumn { with(screen) { emptyState(EmptyState.PostingDisabled) } } }
        assertEquals(listOf("No results", "Posts will show here soon."), view.texts())
    }

    @Test
    fun clearingTheSearchDropsTheQueryFromTheFeedsSource() {
        val doc = feed("""[{"id":"b1","type":"text"}]""")
        val viewModel = viewModelOf(doc)
        val search = SearchController(doc, viewModel)
        SearchController.navigate(search, "keynote")
        search.clear()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(doc.searchTerm)
        assertNull(doc.dataSource.params["search"])
        assertEquals(listOf("b1"), viewModel.uiState.value.feeds!!.map { it.key() })
    }

    @Test
    fun postsOfAPersonTheAttendeeBlocksLeaveTheFeed() {
        val blocking = mapOf("manifest" to mapOf("blocking-users" to mapOf("enabled" to mapOf("android" to true))))
        makeCurrent(PrireRoEvent(eid = "demo", pid = "p1", appEIDPID = "demo-p1", user = mapOf("pid" to "p1"), manifest = blocking))
        val store = ViewModelStore()
        val doc = feed("""[{"id":"a","type":"feed_comment","author_id":"p2"},{"id":"b","type":"feed_comment","author_id":"p3"}]""")
        val viewModel = ViewModelProvider(store, BlocksListViewModel.Factory(Fragment(), Bundle().apply { putSerializable(NavFrg.PARAM_NAV_DOC, doc) }))[BlocksListViewModel::class.java]
        viewModel.fetchFirstPageIfEmpty()
        runUntil { viewModel.uiState.value.feeds?.size == 2 }

        // blockuser, as a post's menu sends it, and its confirm
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://blockuser?" + URLEncoder.encode("""{"pid":"p2"}""", "UTF-8")))
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { viewModel.uiState.value.feeds?.size == 1 }
        assertEquals(listOf("b"), viewModel.uiState.value.feeds!!.map { it.key() })
        store.clear()

        // an event whose manifest doesn't enable blocking hides no one
        makeCurrent(PrireRoEvent(eid = "demo", pid = "p1", appEIDPID = "demo-p1", manifest = mapOf("manifest" to emptyMap<String, Any>())))
        val unfiltered = ViewModelProvider(store, BlocksListViewModel.Factory(Fragment(), Bundle().apply { putSerializable(NavFrg.PARAM_NAV_DOC, doc) }))[BlocksListViewModel::class.java]
        unfiltered.fetchFirstPageIfEmpty()
        runUntil { unfiltered.uiState.value.feeds?.size == 2 }
        repeat(20) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("a", "b"), unfiltered.uiState.value.feeds!!.map { it.key() })
        assertEquals(emptyList<String>(), runBlocking { EventHolder.getInstance().blockedUsers("demo-p1").first() })
        store.clear()
    }
}
