package com.prirero.android.modules.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.makeCurrent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.NavDocRepository
import stubs.backend.EventBackend
import java.time.Duration

/**
 * A feed comment block ("feed_comment") as a blocks screen draws it: read by its type, drawn by its
 * creator; its footer buttons run their app scripts and its image opens full screen.
 */
@RunWith(RobolectricTestRunner::class)
class CommentBlockTest {

    private var backend: EventBackend? = null

    @After
    fun stop() {
        backend?.stop()
        NavDocRepository.instance.updateNavs(emptyMap())
    }

    private fun comment(content: String) = ObjectMapperFactory.getObjectMapper().readValue("""{"id":"c1","type":"feed_comment","data":{
        "content":{"title_text":"Ada Lovelace","time":"2h","position":"CEO",$content},
        "actions":{"feed_toolbar_actions":{"footer_actions":[{"label":"Like","action":{"path":"feed/like","params":{"id":"c1"}}},
            {"label":"Comment","action":{"path":"actions/compose-post","params":{"is_reply":true,"post_id":"c1"}}}]},
            "feed_contextual_menu":{"actions":[{"label":"Report","path":"feed/report"}]}}}}""",
        BlockInfo::class.java)

    /** The block drawn into [parent] as a blocks screen draws it: its view, set up and themed. */
    private fun draw(info: BlockInfo<*, *>, parent: ViewGroup): CommentBlockCreator.FeedCommentViewHolder {
        val creator = info.newBlockCreator as CommentBlockCreator
        creator.createNewBlockView(parent, 1).setupBlockView()
        creator.themeBlockView()
        parent.addView(creator.viewHolder.blockView)
        return creator.viewHolder
    }

    /** The app, on its landing page; the block stands in the page that the activity's navigation shows. */
    private fun landingPage(): Pair<PrireRoActivity, ViewGroup> {
        backend = EventBackend.start(0)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_landing }
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0].view as ViewGroup
        return activity to LinearLayout(activity).also { ((page as? ScrollView)?.getChildAt(0) as? ViewGroup ?: page).addView(it) }
    }

    /**
     * Runs the main looper's tasks one at a time until [done] holds (20 s at most), while loads run on
     * their own threads; the looper's clock moves on when it is idle, so that frames are drawn.
     */
    private fun runUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            if (looper.isIdle) {
                Thread.sleep(20)
                looper.idleFor(Duration.ofMillis(20))
            } else {
                runCatching { looper.runOneTask() }
            }
        }
    }

    @Test
    fun aCommentShowsItsAuthorTextRepliesAndButtons() {
        val holder = draw(comment(""""message":"Hello feed","feed_channel":{"preposition":"in","name":"General"},
            "inline_blocks":[{"id":"r1","type":"feed_inline","data":{"content":{"title_text":"Bob","time":"1h","message":"Welcome"}}}]"""),
            FrameLayout(RuntimeEnvironment.getApplication()))

        assertEquals("Ada Lovelace in General", holder.tvPaxName.text.toString())
        // time and position with the separator between them (no company)
        assertEquals("2h • CEO", holder.tvUserDetails.text.toString())
        assertEquals("Hello feed", holder.tvComment.text.toString())
        assertEquals(View.GONE, holder.btnExpand.visibility)
        assertEquals(listOf("Like", "Comment"), holder.llFooterBlock.children.map { (it as TextView).text.toString() }.toList())
        assertEquals(View.VISIBLE, holder.contextualMenuIcon.visibility)
        val reply = holder.llInnerBlocks.getChildAt(0)
        assertEquals("Bob", reply.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Welcome", reply.findViewById<TextView>(R.id.tvComment).text.toString())
    }

    @Test
    fun withoutFooterActionsTheFooterShowsTheFooterBlockOrElseTheLeftActions() {
        fun footer(actions: String): List<String> {
            val info = ObjectMapperFactory.getObjectMapper().readValue(
                """{"id":"c2","type":"feed_comment","data":{"content":{"title_text":"Ada"},"actions":$actions}}""", BlockInfo::class.java)
            val holder = draw(info, FrameLayout(RuntimeEnvironment.getApplication()))
            return holder.llFooterBlock.children.map { (it as TextView).text.toString() }.toList()
        }
        assertEquals(listOf("Share"), footer("""{"feed_toolbar_actions":{"footer_block":[{"label":"Share"}]},"left_actions":[{"label":"Left"}]}"""))
        assertEquals(listOf("Left"), footer("""{"left_actions":[{"label":"Left"}]}"""))
        assertEquals(emptyList<String>(), footer("{}"))
    }

    @Test
    fun aLongTextIsCutUntilExpanded() {
        val message = "x".repeat(250)
        val holder = draw(comment(""""message":"$message""""), FrameLayout(RuntimeEnvironment.getApplication()))

        assertEquals(TopLevelFeedBlockCreator.COLLAPSED_LENGTH + 1, holder.tvComment.text.length)
        holder.btnExpand.performClick()
        assertEquals(message, holder.tvComment.text.toString())
        assertEquals(View.GONE, holder.btnExpand.visibility)
    }

    /**
     * The comment button runs its app script; compose-post is one the app answers itself (the
     * server's, like the like's, are reached through a hidden string): its answer opens the
     * event's compose-post screen for a reply.
     */
    @Test
    fun theCommentButtonOpensTheComposePostScreen() {
        val (activity, page) = landingPage()
        val holder = draw(comment(""""message":"Hi""""), page)
        // the backend's manifest enables local navigation: the app answers compose-post itself
        @Suppress("UNCHECKED_CAST")
        makeCurrent(PrireRoEvent(eid = "demo", nodeUrl = "http://127.0.0.1:1", manifest = backend!!.eventDocument()["manifest"] as Map<String, Any?>))
        NavDocRepository.instance.updateNavs(mapOf("nav_compose_post" to mapOf("id" to "compose_post", "navtype" to "notes_nav")))

        holder.llFooterBlock.getChildAt(1).performClick()
        runUntil { activity.navController.currentDestination?.id != R.id.fragment_landing }

        val doc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc
        assertEquals("compose_post", doc.id)
        assertEquals(Injection.trHelper().translate("feed.comment"), doc.title)
    }

    /**
     * The compose-post screen keeps the source settings of its nav params, with the script's
     * parameters and path added. (The nav params' key is a hidden string: the empty key here, as in the app.)
     */
    @Test
    fun composePostKeepsTheSourceSettingsOfItsScreen() {
        NavDocRepository.instance.updateNavs(mapOf("nav_compose_post" to mapOf("id" to "compose_post", "navtype" to "notes_nav",
            "" to mapOf("source" to mapOf("source_type" to "AppScript")))))

        val answer = ComposePostAction().handleAppScript(PrireRoEvent(eid = "demo"),
            AppScriptInfo("actions/compose-post", mapOf("post_id" to "c1")), Injection.trHelper())

        val doc = ((answer!!["events"] as List<*>).single() as Map<*, *>)["params"] as Map<*, *>
        assertEquals(mapOf("source_type" to "AppScript", "params" to mapOf("post_id" to "c1"), "path" to "feed-ui/compose-post"),
            (doc[""] as Map<*, *>)["source"])
    }

    @Test
    fun tappingTheImageOpensItFullScreen() {
        val (activity, page) = landingPage()
        val url = backend!!.baseUrl() + "/api/v1/eid/demo/event-icon"
        val holder = draw(comment(""""message":"Look","comment_image_url":"$url""""), page)

        // the image is tappable once it has loaded
        runUntil { holder.imageView.hasOnClickListeners() }
        org.junit.Assert.assertTrue("image not loaded", holder.imageView.hasOnClickListeners())
        holder.imageView.performClick()
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_fullscreen_image }

        assertEquals(R.id.fragment_fullscreen_image, activity.navController.currentDestination?.id)
        assertEquals(url, activity.navController.currentBackStackEntry?.arguments?.getString(FullscreenImageFragment.ARGS_IMAGE_URL))
        // the full-screen page loads the image itself
        fun preview() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<FullscreenImageFragment>().singleOrNull()?.view?.findViewById<ImageView>(R.id.imagePreview)
        runUntil { preview()?.drawable != null }
        assertNotNull(preview()?.drawable)
    }
}
