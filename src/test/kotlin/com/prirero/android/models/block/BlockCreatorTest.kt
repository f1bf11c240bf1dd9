package com.prirero.android.models.block

import android.os.Looper
import android.widget.FrameLayout
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A block's data that is not embedded: loaded from its data source before the block is set up; a
 * slider's pages: the blocks its data source lists, one page each.
 */
@RunWith(RobolectricTestRunner::class)
class BlockCreatorTest {

    private fun titleLoaded(dataSource: String): String? {
        val info = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id":"pax","type":"card","data_source":$dataSource}""", CardBlockInfo::class.java)
        // (read as the blocks read it: the loaded data's type is the creator's type parameter)
        val creator: BlockCreator<*, *, *> = info.newBlockCreator
        var title: String? = null
        creator.loadLazyBlockData(object : BlockCreator.BlockDataLoadedListener {
            override fun onBlockDataLoaded() {
                title = creator.blockContent.titleText
            }
        })
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            if (title != null) return title
            Thread.sleep(25)
        }
        return title
    }

    @Test
    fun anEnumSourceGivesTheBlockItsData() {
        assertEquals("Hall A", titleLoaded("""{"source_type":"Enum","source":{"content":{"title_text":"Hall A"}}}"""))
    }

    @Test
    fun aSliderShowsOnePagePerBlockOfItsSource() {
        val cards = listOf("A", "B", "C").joinToString(",") { """{"id":"$it","type":"card","data":{"content":{"title_text":"$it"}}}""" }
        val info = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id":"slides","type":"slider","data":{"content":{"title_text":"Slides"},"data_source":{"source_type":"Enum","source":[$cards]}}}""",
            BlockInfo::class.java)
        val slider = info.newBlockCreator!!.createNewBlockView(FrameLayout(RuntimeEnvironment.getApplication()), 1)
        slider.setupBlockView()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = (slider.viewHolder as SliderBlockCreator.SliderBlockViewHolder).viewPager
        assertEquals(3, pager.adapter!!.count)
    }
}
