/*
 * Robolectric tests that read a card block's elements from JSON, draw them in a card and check
 * what the card shows and what its taps send. Most tests parse a scan result whose header card
 * block holds the elements. They build the view through the block creator, load it with a
 * HeaderBlockLoadedListener and idle the main looper before reading the view tree. Taps are seen
 * by a local broadcast receiver that collects each intent's "target" extra. The last test parses
 * CardBlockData directly, with no view, to check which element types are kept.
 */
package com.prirero.android.cardblock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.cardblock.data.CardBlockData
import com.prirero.android.cardblock.elements.tag.TagElementViewImpl
import com.prirero.android.modules.qrscanner.HeaderBlockLoadedListener
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A card block's elements: read by their type, drawn in the card, their actions run as functions. */
@RunWith(RobolectricTestRunner::class)
class CardElementsTest {

    /**
     * The same media-text element is used twice: at the top level of the card and as the only
     * element of the carousel's one card.
     */
    private val mediaText = """{"type":"mediatext","card_element_config":{"title":"Ada Lovelace","subtitle":"Analyst"}}"""

    /** A scan answer's header card, made as the scanner screen makes it. */
    @Test
    fun aCardShowsEachOfItsElementsAndTheirTapsRunTheirScripts() {
        val context = RuntimeEnvironment.getApplication()
        val result = ObjectMapperFactory.getObjectMapper().readValue("""{"header_card_block":{"id":"pax","type":"card",
            "data":{"content":{},"elements":[
              {"type":"image","card_element_config":{"url":"https://example.org/a.png","width":300,"height":120,"title":"Keynote"}},
              $mediaText,
              {"type":"tag","card_element_config":{"title":"Topics","tags":[{"label":"AI"},{"label":"Web","action":{"path":"topics/web","params":{}}}]}},
              {"type":"carousel","card_element_config":{"title":"Sessions","card_block_infos":[
                {"id":"s1","type":"card","data":{"content":{},"elements":[$mediaText]}}]}},
              {"type":"actions","card_element_config":{"left_actions":[{"label":"Open","path":"leads/open","params":{"pax":42}}]}}]}}}""",
            ScanResult::class.java)
        // The creator builds the card's view inside a fresh FrameLayout; loading its data and
        // idling the looper must both come before the view tree is read.
        val creator = result.headerCardBlock!!.newBlockCreator.createNewBlockView(FrameLayout(context), 1)
        creator.loadLazyBlockData(HeaderBlockLoadedListener(creator))
        val card = (creator.viewHolder as CardBlockCreator.CardBlockViewHolder).blockCardLayout
        // Runs the work that loading posted to the main looper; without this the card may still be
        // empty when the assertions read it.
        shadowOf(Looper.getMainLooper()).idle()

        // The card's direct children are one layout per element, in the order of the JSON: image,
        // media text, tag list, carousel, actions.
        assertEquals(listOf(R.id.cb_image_main_layout, R.id.cb_media_text_main_layout, R.id.cb_tag_list_main_layout,
            R.id.cb_carousel_container, R.id.cb_actions_container), (0 until card.childCount).map { card.getChildAt(it).id })
        // Reads a TextView's text by id anywhere under the card; findViewById returns the first
        // match, and the top-level media text comes before the carousel.
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Keynote", "Ada Lovelace", "Analyst", "Topics"),
            listOf(R.id.cb_image_title_text, R.id.cb_media_text_title, R.id.cb_media_text_subtitle, R.id.cb_tag_list_title).map(::text))
        // The tag labels sit two levels below the tag list's layout: in the first child of its
        // first child.
        val tags = (card.findViewById<ViewGroup>(R.id.cb_tag_list_main_layout).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // In that group the labels are at indexes 1 and 2, so the first label, "AI", is child 1
        // and "Web" is child 2.
        assertEquals(listOf("AI", "Web"), (1..2).map { (tags.getChildAt(it) as TextView).text.toString() })
        // The pager has one page for each entry of card_block_infos, here one.
        assertEquals(1, card.findViewById<ViewPager>(R.id.cb_carousel_view_pager).adapter!!.count)

        // Collects the "target" extra of each broadcast, in the order received, so the final check
        // also proves the order of the taps.
        val targets = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                targets += intent.getStringExtra("target")
            }
        }, IntentFilter(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION))
        val actions = card.findViewById<ViewGroup>(R.id.cb_left_actions_container)
        (actions.getChildAt(0) as TextView).apply { assertEquals("Open", text.toString()) }.performClick()
        // The local broadcast is delivered through the main looper, so it must be idled before the
        // next tap and the check.
        shadowOf(Looper.getMainLooper()).idle()
        // Child 2 is the "Web" tag, the only tag with an action; "AI" has none.
        tags.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("prirero://runscript?{\"path\":\"leads/open\",\"params\":{\"pax\":42}}",
            "prirero://runscript?{\"path\":\"topics/web\",\"params\":{}}"), targets)
    }

    /**
     * Of three left actions, the middle one has a path but no label or icon; the card leaves it
     * out and keeps "Open" and "Save" in their order.
     */
    @Test
    fun anActionWithNeitherLabelNorIconIsLeftOutAndTheOthersOfItsSideStay() {
        val context = RuntimeEnvironment.getApplication()
        val result = ObjectMapperFactory.getObjectMapper().readValue("""{"header_card_block":{"id":"pax","type":"card",
            "data":{"content":{},"elements":[{"type":"actions","card_element_config":{"left_actions":[
              {"label":"Open","path":"leads/open","params":{}},{"path":"leads/none","params":{}},{"label":"Save","path":"leads/save","params":{}}]}}]}}}""",
            ScanResult::class.java)
        val creator = result.headerCardBlock!!.newBlockCreator.createNewBlockView(FrameLayout(context), 1)
        creator.loadLazyBlockData(HeaderBlockLoadedListener(creator))
        shadowOf(Looper.getMainLooper()).idle()

        val actions = (creator.viewHolder as CardBlockCreator.CardBlockViewHolder).blockCardLayout
            .findViewById<ViewGroup>(R.id.cb_left_actions_container)
        assertEquals(listOf("Open", "Save"), (0 until actions.childCount).map { (actions.getChildAt(it) as TextView).text.toString() })
    }

    /**
     * A media text with a 48 by 48 square image and no corner radius still starts a Glide load on
     * its image view.
     */
    @Test
    fun aMediaTextsSquareImageWithoutACornerRadiusIsLoaded() {
        val context = RuntimeEnvironment.getApplication()
        val result = ObjectMapperFactory.getObjectMapper().readValue("""{"header_card_block":{"id":"pax","type":"card",
            "data":{"content":{},"elements":[{"type":"mediatext","card_element_config":{"title":"Ada Lovelace",
              "image_url":"https://example.org/a.png","image_width":48,"image_height":48,"image_shape":"square"}}]}}}""",
            ScanResult::class.java)
        val creator = result.headerCardBlock!!.newBlockCreator.createNewBlockView(FrameLayout(context), 1)
        creator.loadLazyBlockData(HeaderBlockLoadedListener(creator))
        shadowOf(Looper.getMainLooper()).idle()

        val image = (creator.viewHolder as CardBlockCreator.CardBlockViewHolder).blockCardLayout.findViewById<ImageView>(R.id.cb_media_text_image)
        // the image view's load request, as Glide keeps it on the view
        assertNotNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
    }

    /**
     * The "video" element is dropped when the data is read, so the list holds only the tag
     * element, now at index 0.
     */
    @Test
    fun anElementOfATypeTheCardDoesNotDrawIsLeftOut() {
        val data = ObjectMapperFactory.getObjectMapper().readValue(
            """{"elements":[{"type":"video","card_element_config":{"url":"v.mp4"}},{"type":"tag","card_element_config":{"title":"Topics"}}]}""",
            CardBlockData::class.java)
        assertEquals(listOf(TagElementViewImpl::class.java), data.elements.map { it.javaClass })
        assertEquals("Topics", (data.elements[0] as TagElementViewImpl).cardElementConfig.title)
    }
}
