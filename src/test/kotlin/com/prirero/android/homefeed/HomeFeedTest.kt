package com.prirero.android.homefeed

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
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
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.EventHolder
import app.Injection
import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.contentupdates.ContentUpdateManagerImpl
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.SearchController
import o.BlocksListPresenter
import o.LandingPage
import o.makeCurrent
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import shared.NavDocRepository

/**
 * The feed's presenter as the fragment makes it (its factory reads the feed from the fragment's arguments, here on
 * [activity]'s store), started with [event] on the device: its first page loaded, or its error shown.
 */
internal fun startedPresenter(activity: PrireRoActivity, doc: BlocksListNavDoc, event: PrireRoEvent = feedEvent): BlocksListPresenter {
    makeCurrent(event)
    val factory = BlocksListPresenter.Factory(activity, Bundle().apply { putSerializable(NavFrg.PARAM_NAV_DOC, doc) })
    val presenter = ViewModelProvider(activity, factory)["feed" + System.identityHashCode(doc), BlocksListPresenter::class.java]
    presenter.start()
    runUntil { presenter.uiState.get().let { it.blocks != null || it.error != null } }
    return presenter
}

/** [content] drawn as the activity's content. */
internal fun PrireRoActivity.show(content: @Composable () -> Unit): ComposeView =
    ComposeView(this).apply { setContent(content) }.also { setContentView(it); ShadowLooper.idleMainLooper() }

internal fun ComposeView.nodes(): List<SemanticsNode> {
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return (getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode.all()
}

internal fun ComposeView.texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** An event on the device, as the home feed's presenter saves it again (with the feed's header image). */
internal val feedEvent = PrireRoEvent(eid = "demo", pid = "p1", nodeUrl = "https://demo.eventapp.example/", user = mapOf("pid" to "p1"))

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

    private fun presenterOf(doc: BlocksListNavDoc, event: PrireRoEvent = feedEvent) = startedPresenter(activity, doc, event)

    /** The feed's fragment with [doc], its arguments, title and host as the navigation and NavFrg.onCreate give them, and its presenter. */
    private fun feedScreen(doc: BlocksListNavDoc, event: PrireRoEvent = feedEvent): HomeFeedComposeFragment {
        val fragment = HomeFeedComposeFragment()
        fragment.arguments = Bundle().apply { putSerializable(NavFrg.PARAM_NAV_DOC, doc) }
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(fragment, doc)
        fragment.title = doc.title
        val manager = activity.supportFragmentManager
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(manager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment, host)
        Fragment::class.java.getDeclaredField("mFragmentManager").apply { isAccessible = true }.set(fragment, manager)
        HomeFeedComposeFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.set(fragment, lazyOf(presenterOf(doc, event)))
        return fragment
    }

    private fun show(content: @Composable () -> Unit): ComposeView = activity.show(content)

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
            LazyColumn(state = list) { with(screen) { parallaxHeaderImage(viewModel.uiState.get()) } }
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
        val screen = feedScreen(feed("""[{"id":"b1","type":"text","data":{"content":{"body_text":"Keynote at nine"}}}]""", more = ""","searchable":true"""))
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
        runUntil { screen.viewModel.uiState.get().blocks != null }
        assertEquals(listOf("b1"), screen.viewModel.uiState.get().blocks!!.map { it.key() })
    }

    @Test
    fun theWriteAPostBlockRunsItsActionsAppScript() {
        // the event's own translation of the block's label takes the place of the app's; its manifest lets the app answer
        // its local scripts
        val local = mapOf("manifest" to mapOf("local-navigation" to mapOf("enabled" to mapOf("android" to true), "version" to "1.0.0")))
        val event = feedEvent.copy(i18n = mapOf("feed" to mapOf("write_a_post" to mapOf("en" to "Share your news"))), manifest = local)
        val screen = feedScreen(feed("[]", more = ""","navigation_bar_actions":[{"path":"actions/compose-post","params":{"kind":"post"}}]"""), event)
        val view = show { LazyColumn { with(screen) { writeAPostBlock(viewModel.uiState.get()) } } }
        assertTrue("Share your news" in view.texts())

        // compose-post is an app script the app answers itself (a server's address is a hidden string): its answer opens
        // the event's compose-post screen
        NavDocRepository.instance.updateNavs(mapOf("nav_compose_post" to mapOf("id" to "compose_post", "navtype" to "notes_nav")))
        try {
            view.nodes().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            runUntil { activity.navController.currentDestination?.id != R.id.fragment_landing }
            assertEquals("compose_post", (activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc).id)
        } finally {
            NavDocRepository.instance.updateNavs(emptyMap())
        }
    }

    @Test
    fun blocksOfTheFeedsSourceBecomeItsItemsDrawnAsTheBlocksListDrawsThem() {
        val card = """{"id":"b2","type":"card","data":{"content":{},"elements":[{"type":"mediatext","card_element_config":{"title":"Ada Lovelace"}}]}}"""
        val screen = feedScreen(feed("""[{"id":"b1","type":"feed_topic","data":{"content":{"title_text":"Welcome"},"actions":{}}},{"id":"c","type":"config"},$card]"""))
        val state = screen.viewModel.uiState.get()
        // the config block configures the feed and shows no item
        assertEquals(listOf("b1", "b2"), state.blocks!!.map { it.key() })
        assertNull(state.emptyState)
        assertEquals(false, state.isLoading)
        // without a header image or a compose-post action the feed has neither
        assertNull(state.heroImageUrl)
        assertNull(state.composeButtonAction)

        // the topic and the card are drawn by their models, the card with its elements
        val view = show { LazyColumn { items(state.blocks!!) { screen.toComposable(it) } } }
        assertEquals(listOf("Welcome", "Ada Lovelace"), view.texts())
    }

    @Test
    fun anEmptyFeedShowsTheEmptyStateOfItsKind() {
        assertEquals(EmptyState.Authored, presenterOf(feed("[]", """{"author_id":"u1"}""")).uiState.get().emptyState)
        assertEquals(EmptyState.PostingEnabled, presenterOf(feed("""[{"type":"config"}]""")).uiState.get().emptyState)
        assertEquals(EmptyState.PostingDisabled, presenterOf(feed("[]")).uiState.get().emptyState)

        val screen = feedScreen(feed("[]"))
        val view = show { LazyColumn { with(screen) { emptyState(EmptyState.PostingDisabled) } } }
        assertEquals(listOf("No results", "Posts will show here soon."), view.texts())
    }

    @Test
    fun aTrailingNoCommentsBlockGivesWayToTheEmptyState() {
        val blocks = """[{"id":"b1","type":"text","data":{"content":{"body_text":"Keynote at nine"}}},{"id":"no-comments","type":"text","data":{"content":{}}}]"""
        val state = presenterOf(feed(blocks)).uiState.get()
        assertEquals(listOf("b1"), state.blocks!!.map { it.key() })
        assertEquals(EmptyState.PostingDisabled, state.emptyState)
    }

    @Test
    fun clearingTheSearchDropsTheQueryFromTheFeedsSource() {
        val doc = feed("""[{"id":"b1","type":"text","data":{"content":{"body_text":"Keynote at nine"}}}]""")
        val viewModel = presenterOf(doc)
        val search = SearchController(doc, viewModel)
        SearchController.navigate(search, "keynote")
        search.clear()
        runUntil { viewModel.uiState.get().blocks != null }
        assertNull(doc.searchTerm)
        assertNull(doc.dataSource.params["search"])
        assertEquals(listOf("b1"), viewModel.uiState.get().blocks!!.map { it.key() })
    }

    @Test
    fun postsOfAPersonTheAttendeeBlocksLeaveTheFeed() {
        val blocking = mapOf("manifest" to mapOf("blocking-users" to mapOf("enabled" to mapOf("android" to true))))
        val posts = """[{"id":"a","type":"feed_comment","author_id":"p2","data":{"content":{"message":"a"},"actions":{}}},{"id":"b","type":"feed_comment","author_id":"p3","data":{"content":{"message":"b"},"actions":{}}}]"""
        val viewModel = presenterOf(feed(posts), feedEvent.copy(manifest = blocking))
        runUntil { viewModel.uiState.get().blocks?.size == 2 }

        // blockuser, as a post's menu sends it, and its confirm
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://blockuser?" + URLEncoder.encode("""{"pid":"p2"}""", "UTF-8")))
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { viewModel.uiState.get().blocks?.size == 1 }
        assertEquals(listOf("b"), viewModel.uiState.get().blocks!!.map { it.key() })

        // an event whose manifest doesn't enable blocking hides no one
        val unfiltered = presenterOf(feed(posts), feedEvent.copy(manifest = mapOf("manifest" to emptyMap<String, Any>())))
        runUntil { unfiltered.uiState.get().blocks?.size == 2 }
        repeat(20) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("a", "b"), unfiltered.uiState.get().blocks!!.map { it.key() })
        assertEquals(emptyList<String>(), runBlocking { EventHolder.getInstance().blockedUsers("demo-p1").first() })
    }

    @Test
    fun theFeedLoadsAgainOnAFeedPostUpdateAndOnNoOther() {
        val doc = feed("[]")
        val viewModel = presenterOf(doc)
        runUntil { viewModel.uiState.get().blocks != null }
        doc.dataSource.params["search"] = "keynote"
        val updates = (Injection.contentUpdateManager as ContentUpdateManagerImpl)._contentUpdatesFlow
        fun publish(kind: String) { Injection.scope.launch { updates.emit(ContentUUIDs(mapOf(kind to "u1"))) }; ShadowLooper.idleMainLooper() }

        publish("SESSIONS_UPDATE")
        assertEquals("keynote", doc.dataSource.params["search"])
        // a feed post update loads the feed again from its first page, without the search
        publish("FEED_POST_UPDATE")
        assertNull(doc.dataSource.params["search"])
    }

    @Test
    fun aRefreshLeavesNoEarlierLoadOfTheFeedRunning() {
        val viewModel = presenterOf(feed("""[{"id":"b1","type":"text","data":{"content":{"body_text":"Keynote at nine"}}}]"""))
        val running = viewModel.viewModelScope.coroutineContext[Job]!!.children
        ShadowLooper.idleMainLooper()
        val before = running.count()
        viewModel.refresh()
        ShadowLooper.idleMainLooper()
        assertEquals(before, running.count())
    }

    @Test
    fun aFeedWhoseBlocksCannotBeReadShowsTheErrorInsteadOfLoading() {
        val state = presenterOf(feed("\"no blocks\"")).uiState.get()
        assertNull(state.blocks)
        assertNotNull(state.error)
        assertEquals(false, state.isLoading)
    }
}
