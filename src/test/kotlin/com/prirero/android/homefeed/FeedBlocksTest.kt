package com.prirero.android.homefeed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import app.BlockModelContent
import app.BlockModelMapper
import app.TopicBodyModel
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.BlocksListPresenter
import o.LandingPage
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.InAppNotificationEvent
import shared.NotificationHub
import kotlin.math.roundToInt

/**
 * The blocks of a feed or blocks screen in every type: drawn by their creators or by the feed's Compose form
 * (app.BlockModelMapper's models), a card's text and divider elements, the links and mentions of a post's text, and the
 * home feed's presenter (o.BlocksListPresenter): its app events and its pages.
 */
@RunWith(RobolectricTestRunner::class)
class FeedBlocksTest {

    @get:Rule val landing = LandingPage()
    private val activity get() = landing.activity
    private val mapper = ObjectMapperFactory.getObjectMapper()

    private val everyType = """[
        {"id":"text","type":"text","data":{"content":{"body_text":"Doors open at nine","subtitle_text":"Hall A"}}},
        {"id":"image","type":"image","data":{"content":{"image_uri":"https://example.org/hall.png","title_text":"The hall"}}},
        {"id":"header","type":"list_header","data":{"content":{"title_text":"Speakers","subtitle":"Day one"}}},
        {"id":"row","type":"list_row","data":{"content":{"title_text":"Ada Lovelace","subtitle_text":"Analyst"}}},
        {"id":"separator","type":"separator","data":{}},
        {"id":"empty","type":"empty_state","data":{"content":{"title_text":"Nothing yet"}}},
        {"id":"topic","type":"feed_topic","data":{"content":{"title_text":"Welcome","description":"Read the agenda"},"actions":{}}},
        {"id":"comment","type":"feed_comment","data":{"content":{"title_text":"Bob","message":"Hi all"},"actions":{}}},
        {"id":"card","type":"card","data":{"content":{},"elements":[{"type":"text","card_element_config":{"text":"Keynote","size":16}},
            {"type":"divider","card_element_config":{"color":"#ff0000","thickness":2}}]}}]"""

    private fun blocks(json: String): List<BlockInfo<*, *>> = mapper.readValue(json, object : TypeReference<List<BlockInfo<*, *>>>() {})

    private fun feed(blocks: String, more: String = ""): BlocksListNavDoc = mapper.readValue(
        """{"id":"home","navtype":"homefeed_nav","title":"Home","data_source":{"source_type":"Enum","params":{}$more,"source":$blocks}}""",
        NavDoc::class.java) as BlocksListNavDoc

    private fun presenterOf(doc: BlocksListNavDoc) = startedPresenter(activity, doc)

    private fun shown(presenter: BlocksListPresenter) = presenter.uiState.get().blocks!!.map { it.key() }

    private fun show(content: @Composable () -> Unit): ComposeView = activity.show(content)

    private fun View.composeViews(): List<ComposeView> = when (this) {
        is ComposeView -> listOf(this)
        is ViewGroup -> children.flatMap { it.composeViews() }.toList()
        else -> emptyList()
    }

    @Test
    fun aBlocksScreenDrawsEachTypeByItsCreatorOrItsModelAndACardItsTextAndDivider() {
        val infos = blocks(everyType)
        val adapter = BlocksListRecyclerAdapter(infos, MissingNode.getInstance())
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(ScrollView(activity).apply { addView(column) })
        val items = infos.indices.map { i ->
            adapter.createViewHolder(column, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i); column.addView(it.itemView) }.itemView
        }
        ShadowLooper.idleMainLooper()

        // the types without a creator are drawn by their models, the comment and the card by their creators
        assertEquals(List(7) { BlocksListRecyclerAdapter.COMPOSE_VIEW_TYPE } + listOf(R.layout.block_feed_comment, R.layout.block_card),
            infos.indices.map(adapter::getItemViewType))
        assertEquals(listOf(listOf("Doors open at nine", "Hall A"), listOf("The hall"), listOf("Speakers", "Day one"),
            listOf("Ada Lovelace", "Analyst"), emptyList(), listOf("Nothing yet"), listOf("Welcome", "Read the agenda")),
            items.take(7).map { (it as ComposeView).texts() })
        assertEquals("Hi all", items[7].findViewById<TextView>(R.id.tvComment).text.toString())
        // the card's text element and its divider, as thick as its config says
        val (text, divider) = items[8].composeViews()
        assertEquals(listOf("Keynote"), text.texts())
        assertEquals((2 * activity.resources.displayMetrics.density).roundToInt(), divider.height)
    }

    @Test
    fun theHomeFeedDrawsEachTypeByItsModelUpToTheHiddenRenderValues() {
        val screen = HomeFeedComposeFragment()
        HomeFeedComposeFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .set(screen, lazyOf(presenterOf(feed(everyType))))
        val state = screen.viewModel.uiState.get()
        // with an event on the device, the image, list header and row and empty state stop at RenderValues' hidden
        // strings (logged) and are left out
        assertEquals(listOf("text", "separator", "topic", "comment", "card"), state.blocks!!.map { it.key() })

        val view = show { state.blocks!!.forEach { screen.toComposable(it) } }
        assertEquals(listOf("Doors open at nine", "Hall A", "Welcome", "Read the agenda", "Bob", "Hi all", "Keynote"), view.texts())
    }

    /**
     * A post's text marks its web links, which a tap opens, and its mentions, whose tap runs the post's links action for
     * the mention. (A tap on the text is not dispatched under Robolectric: the marks are checked, TaggedText's tap opens
     * a "tag" mark's address and hands a "backstage_link" mark to the mention's action.)
     */
    @Test
    fun aPostsTextMarksItsLinksAndMentions() {
        val text = "Read https://example.org/agenda and ask Ada"
        val topic = BlockModelMapper.toBlockModel(blocks("""[{"id":"topic","type":"feed_topic","data":{"content":{"description":"$text",
            "show_full_text":true,"links":[{"label":"Ada","start_index":40}]},"actions":{"links":{"path":"people/open","params":{}}}}}]""")[0],
            false, emptyList())
        val marked = show { BlockModelContent(topic) {} }.nodes()
            .firstNotNullOf { node -> node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull { it.text == text } }
        assertEquals(listOf("https://example.org/agenda" to (5 to 31)),
            marked.getStringAnnotations("tag", 0, text.length).map { it.item to (it.start to it.end) })
        assertEquals(listOf("Ada" to (40 to 43)), marked.getStringAnnotations("backstage_link", 0, text.length).map { it.item to (it.start to it.end) })
        // the mention's action: the post's links action with the mention's text
        assertEquals(AppScriptInfo("people/open", mapOf("text" to "Ada")), (topic.data().single() as TopicBodyModel).links.single().action)
    }

    @Test
    fun aShortReplyIsShownWholeWithNoExpandLink() {
        val comment = BlockModelMapper.toBlockModel(blocks("""[{"id":"c","type":"feed_comment","data":{"content":{"title_text":"Ada",
            "message":"Hi all","inline_blocks":[{"id":"r1","type":"feed_inline","data":{"content":{"title_text":"Bob","message":"Welcome"}}}]},
            "actions":{}}}]""")[0], false, emptyList())
        assertEquals(listOf("Ada", "Hi all", "Bob", "Welcome"), show { BlockModelContent(comment) {} }.texts())
    }

    private fun notice(name: String, data: Map<String, Any>) {
        NotificationHub.events().inAppFlow.tryEmit(InAppNotificationEvent(name, data))
        ShadowLooper.idleMainLooper()
    }

    private fun comment(id: String) = mapOf("id" to id, "type" to "feed_comment", "data" to mapOf("content" to mapOf("message" to id), "actions" to emptyMap<String, Any>()))

    @Test
    fun appEventsForTheFeedAddRemoveAndReloadItsBlocks() {
        val doc = feed("""[{"id":"a","type":"feed_comment","data":{"content":{"message":"a"},"actions":{}}}]""",
            ""","reload_on":{"notifications":["agenda-changed"]}""")
        val presenter = presenterOf(doc)

        // a block for this feed goes to its top or bottom, one for another feed is left out
        notice("blocks:insert", mapOf("target" to "HOME", "block" to comment("b"), "add_to" to "bottom"))
        notice("blocks:insert", mapOf("target" to "home", "block" to comment("c")))
        notice("blocks:insert", mapOf("target" to "agenda", "block" to comment("x")))
        assertEquals(listOf("c", "a", "b"), shown(presenter))

        // a reply for a post joins its replies; a block goes, by its id
        notice("blocks:insert", mapOf("target" to "a", "block" to mapOf("id" to "r1", "type" to "feed_inline", "data" to mapOf("content" to mapOf("message" to "reply")))))
        assertTrue(presenter.uiState.get().blocks!![1].children().any { it.id("r1") })
        notice("blocks:remove", mapOf("target" to "c"))
        assertEquals(listOf("a", "b"), shown(presenter))

        // new content is added at the end, with its button; set-loading shows the feed refreshing
        notice("blocks:new-content", mapOf("target" to "home", "blocks" to arrayListOf(comment("d")), "action_label" to "New posts"))
        assertEquals(listOf("a", "b", "d"), shown(presenter))
        assertEquals("New posts", presenter.uiState.get().navigationBarActions.single().label)
        notice("set-loading", mapOf("target" to "home", "value" to true))
        assertTrue(presenter.uiState.get().isRefreshing)

        // a reload trigger loads the feed's first page again
        notice("agenda-changed", emptyMap())
        runUntil { presenter.uiState.get().blocks?.size == 1 }
        assertEquals(listOf("a"), shown(presenter))
    }

    @Test
    fun theLastBlocksNextPageIsLoadedWhenItIsReachedAndAddedBelow() {
        val doc = feed("""[{"id":"a","type":"text","data":{"content":{"body_text":"a"}}},
            {"id":"b","type":"text","next_page":2,"data":{"content":{"body_text":"b"}}}]""")
        val presenter = presenterOf(doc)
        // a block that is not the last asks for nothing
        presenter.loadMore("a")
        assertEquals(null, doc.dataSource.params["page"])

        presenter.loadMore("b")
        runUntil { presenter.uiState.get().blocks?.size == 4 }
        assertEquals(2, doc.dataSource.params["page"])
        assertEquals(listOf("a", "b", "a", "b"), shown(presenter))
    }
}
