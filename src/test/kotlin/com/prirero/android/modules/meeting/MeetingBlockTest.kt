/*
 * Checks how a meeting block is drawn in a blocks list and how its fields fall back when the
 * meeting lacks data. blockShown places a meeting's content JSON in a NavDoc with an Enum data
 * source, converts that source to BlockInfo items, binds them through BlocksListRecyclerAdapter in
 * a RecyclerView laid out at 1080 by 1920, and returns the first row. The tests then read that
 * row's views with the text helper.
 */
package com.prirero.android.modules.meeting

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The meeting block ("type": "meeting") in a blocks list. */
@RunWith(RobolectricTestRunner::class)
class MeetingBlockTest {

    /**
     * Five participants: a name with a last name, a full_name only, an empty entry and two more
     * pairs. The initials check expects AS, J, ?, BC and DE from them, and the avatar check relies
     * on there being five.
     */
    private val people = """[{"name":"anna","last_name":"smith"},{"full_name":"jo"},{},{"name":"b","last_name":"c"},{"name":"d","last_name":"e"}]"""

    /** The blocks list's blocks as its screen reads them from its NavDoc, drawn by its adapter. */
    private fun blockShown(meeting: String): View {
        // The meeting content is pasted into the JSON as it is, so the argument must itself be a
        // valid JSON object.
        val doc = ObjectMapperFactory.getObjectMapper().readValue("""{"id":"meetings","navtype":"blockslist_nav",
            "data_source":{"source_type":"Enum","source":[{"id":"m1","type":"meeting","data":{"content":$meeting}}]}}""", NavDoc::class.java)
        // The TypeReference keeps the list's element type at runtime, so Jackson builds BlockInfo
        // items and not plain maps.
        val blocks = ObjectMapperFactory.getObjectMapper().convertValue(doc.dataSource.source, object : TypeReference<MutableList<BlockInfo<*, *>>>() {})
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = BlocksListRecyclerAdapter(blocks, MissingNode.getInstance())
        // Measuring and laying out the list with exact specs makes the RecyclerView create and
        // bind its rows; without this, getChildAt(0) would have no row to return.
        FrameLayout(list.context).addView(list, ViewGroup.LayoutParams(1080, 1920))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    /**
     * Gives null for any view that is not VISIBLE, so one null assertion covers both hidden and
     * gone fields.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun aBlocksListShowsItsMeetingBlock() {
        // Fixes the default zone so the date and time come out the same on any machine.
        DateTimeZone.setDefault(DateTimeZone.UTC)
        // 2023-11-14 09:00 to 10:30 UTC
        val block = blockShown("""{"title_text":"Kick-off","location":"Lobby","meeting_location":{"title":"Room 2"},
            "start_time":1699952400,"end_time":1699957800,"status":"yes","participants":$people}""")

        assertEquals("Kick-off", block.text(R.id.titleTextView))
        assertEquals("Tue 14 November", block.text(R.id.dateTextView))
        // The end lies 5400 seconds after the start, which is the 90 minutes between the two
        // printed times.
        assertEquals("09:00 - 10:30", block.text(R.id.timeTextView))
        // meeting_location's title is shown here, not the plain location.
        assertEquals("Room 2", block.text(R.id.locationTextView))
        val status = block.findViewById<ImageView>(R.id.statusImageView)
        assertEquals(block.context.getColor(R.color.green), status.backgroundTintList!!.defaultColor)
        // four avatars show; the fifth participant turns the last into the overflow badge
        val avatars = block.findViewById<LinearLayout>(R.id.rightLinearLayout).getChildAt(0) as ViewGroup
        assertEquals(4, avatars.childCount)
    }

    @Test
    fun initialsTimesAndStatusFallBackWhereTheMeetingLacksThem() {
        val creator = MeetingBlockCreator()
        val names = ObjectMapperFactory.getObjectMapper().readValue(people, object : TypeReference<List<com.prirero.android.modules.meeting.data.MeetingParticipant>>() {})
        assertEquals(listOf("AS", "J", "?", "BC", "DE"), names.map { creator.getNameAndLastNameInitials(it) })

        // no end: neither the time range nor (without a start) the date shows; the plain location stands in
        val block = blockShown("""{"title_text":"Open","location":"Lobby","start_time":1699952400,"status":"perhaps"}""")
        // With a start_time but no end_time, the time view is not visible, so the helper gives
        // null.
        assertEquals(null, block.text(R.id.timeTextView))
        assertEquals("Lobby", block.text(R.id.locationTextView))
        // The perhaps status tints the icon gray_mid, where yes gave green.
        assertEquals(block.context.getColor(R.color.gray_mid), block.findViewById<ImageView>(R.id.statusImageView).backgroundTintList!!.defaultColor)
        assertEquals(null, blockShown("""{"title_text":"Open"}""").text(R.id.dateTextView))
    }
}
