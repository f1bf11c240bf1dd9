/*
 * The test parses a NavDoc whose toolbar has one segmented control with two segments, lets
 * ToolbarBuilder fill a plain FrameLayout for the LandingPage activity's current fragment, and
 * checks the segment titles, the selection on start and after a tap, and where the tapped
 * segment's target navigates.
 */
package o

import android.widget.Button
import android.widget.FrameLayout
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A NavDoc toolbar's segmented control (o.ToolbarBuilder on o.SegmentedControl). */
@RunWith(RobolectricTestRunner::class)
class ToolbarSegmentsTest {
    /**
     * The getter carries the rule annotation so JUnit sees it. The rule supplies the activity, its
     * current fragment and its nav controller.
     */
    @get:Rule
    val landing = LandingPage()

    @Test
    fun theFirstSegmentIsSelectedAndATappedSegmentIsSelectedAndRunsItsTargets() {
        val activity = landing.activity
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"navtype":"list_nav","toolbar":[{"item_type":"segmented_control","elements":[
               {"title":"Day 1","events":[{"type":"tap","target":"prirero://openexternaluri?uri=https://example.com/day1"}]},
               {"title":"Day 2","events":[{"type":"tap","target":"prirero://opennav?%7B%22nav_id%22%3A%22offline_home%22%7D"}]}]}]}""",
            NavDoc::class.java
        )
        // The layout is not attached to the activity. The control is expected as its first child.
        val toolbar = FrameLayout(activity)
        ToolbarBuilder.populateToolbar(doc, RenderValues(), toolbar, activity.currentFragment!!)

        val control = toolbar.getChildAt(0) as SegmentedControl
        val buttons = control.segments.map { it.findViewById<Button>(R.id.button) }
        assertEquals(listOf("Day 1", "Day 2"), buttons.map { it.text.toString() })
        // Only the first segment starts selected.
        assertEquals(listOf(true, false), control.segments.map { it.isSelected })

        // The second segment's opennav target holds URL-encoded JSON naming offline_home. The
        // first segment's external address is never tapped.
        buttons[1].performClick()
        assertEquals(listOf(false, true), control.segments.map { it.isSelected })
        assertEquals(R.id.fragment_offline_home, activity.navController.currentDestination?.id)
    }
}
