/*
 * Renders rows from RowNavDoc JSON and checks each stage. The render type picks an inflater and a
 * layout. A row-info calculator renders the mustache templates against RenderValues. An inflater
 * then binds that info into views built on a bare FrameLayout. Two tests go through RowViewCache,
 * whose container gets its row view off the test's thread, so they idle the main looper until the
 * view exists.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.TextRowBinder
import org.robolectric.RuntimeEnvironment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The row system that the menu and the list screens draw with. */
@RunWith(RobolectricTestRunner::class)
class RowsTest {

    private fun row(json: String): RowNavDoc = ObjectMapperFactory.getObjectMapper().readValue(json, RowNavDoc::class.java)

    /**
     * Opens the JSON of a row whose id and render type are both key, and leaves the object
     * unclosed so that callers append more fields or the closing brace.
     */
    private fun type(key: String) = """{"id":"$key","render":{"row_nav_render_type":"$key"}"""

    @Test
    fun aRowTypePicksItsInflaterAndLayout() {
        // The upper-case key still finds its type, and an unknown name falls back to TextDoubleRow
        // rather than failing.
        assertSame(RowRenderType.SpotManItemRow, RowRenderType.fromString("SPOTMANITEMROW_NAV"))
        assertSame(RowRenderType.TextDoubleRow, RowRenderType.fromString("no_such_row"))
        assertNull(RowRenderType.Null.getRowInfoCalculator<RowInfo>(row("{}")))
        assertTrue(row(type("spotmanitemrow_nav") + "}").inflater is SpotmanRowInflater)
        assertTrue(row(type("emptyrow_nav") + "}").inflater is NonClickableRowInflater)
        // a type without an inflater class gets the plain row
        assertSame(DefaultRowInflater::class.java, row(type("conversation_row") + "}").inflater.javaClass)
        // a grid document draws the cell layout
        val grid = ObjectMapperFactory.getObjectMapper().readValue("""{"navtype":"list_nav","grid_layout":true}""", NavDoc::class.java)
        // resourceId holds whatever the last getInflater call chose. A grid document gives
        // cell_person and a plain row gives row_person, so each check must follow its own call.
        RowRenderType.PersonRow.getInflater(grid as RenderableNavDoc)
        assertEquals(R.layout.cell_person, RowRenderType.PersonRow.resourceId)
        RowRenderType.PersonRow.getInflater(row("{}"))
        assertEquals(R.layout.row_person, RowRenderType.PersonRow.resourceId)
    }

    @Test
    fun aRowsInfoIsRenderedFromItsTemplates() {
        val doc = row(type("txtdblrow_nav") + ""","mustache_templates":{"title":"{{name}}","subtitle":"{{role}} at {{org}}"}}""")
        val values = RenderValues(mapOf("name" to "Ann", "role" to "Chair", "org" to "ACME"))
        // preCalculateRow renders every template against the values, joining several values in one
        // template, and keeps the same RenderValues instance as rawData.
        val info = doc.rowRenderType.getRowInfoCalculator<BaseRowInfo>(doc).preCalculateRow(values)
        assertEquals("Ann", info.title)
        assertEquals("Chair at ACME", info.subtitle)
        assertSame(values, info.rawData)
        // a sponsor's preformatted time wins over its raw one, and its level is upper-cased
        val sponsor = row(type("sponsor_row") + ""","mustache_templates":{"time":"{{time}}"}}""")
        // level has no template here, yet it reaches the info from the raw values.
        val sponsorInfo = sponsor.rowRenderType.getRowInfoCalculator<SponsorRowInfo>(sponsor)
            .preCalculateRow(RenderValues(mapOf("time" to "9:00", "creation_formatted_time" to "Today", "level" to "gold")))
        assertEquals("Today", sponsorInfo.time)
        assertEquals("GOLD", sponsorInfo.level)
    }

    @Test
    fun aBadgeShowsAWholeNumberAndEmptyTextIsHidden() {
        val inflater = row(type("txtdblrow_nav") + "}").inflater as DefaultRowInflater
        val holder = inflater.createViewHolder(inflater.inflateRowView(FrameLayout(RuntimeEnvironment.getApplication())))
        // " 3.7 " is trimmed and cut to the whole number 3. An empty subtitle is made INVISIBLE,
        // which keeps its space, rather than GONE.
        inflater.bindRow(holder, BaseRowInfo().apply { title = "Ann"; subtitle = ""; badge = " 3.7 " })
        assertEquals("3", holder.badgeView!!.text.toString())
        assertEquals(View.VISIBLE, holder.badgeView!!.visibility)
        assertEquals(View.INVISIBLE, holder.subtitleView!!.visibility)
        // A badge of "0" counts as no badge.
        inflater.bindRow(holder, BaseRowInfo().apply { title = "Ann"; subtitle = ""; badge = "0" })
        assertEquals(View.INVISIBLE, holder.badgeView!!.visibility)
    }

    @Test
    fun theMenuDrawsARowFromItsEnumSourceAndATapRunsItsAction() {
        // The Enum source gives one set of values, which feeds both the title template and the
        // target template of nav_event_specs.
        val doc = row(type("txtdblrow_nav") + ""","mustache_templates":{"title":"{{label}}"},
            "nav_event_specs":[{"target":"prirero://opennav?id={{target}}"}],
            "data_source":{"source_type":"Enum","source":{"label":"Agenda","target":"agenda"}}}""")
        // inflateRows gives one container per row document. The loop idles the main looper 100
        // times and sleeps 20 ms on each round where the container is still empty.
        val container = RowViewCache().inflateRows(listOf(doc), MissingNode.getInstance()).single()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (container.childCount == 0) Thread.sleep(20)
        }
        val rowView = container.getChildAt(0)
        assertEquals("Agenda", rowView.findViewById<TextView>(R.id.title).text.toString())

        val targets = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(rowView.context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { targets.add(intent.getStringExtra("target")) }
        }, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))
        rowView.performClick()
        // LocalBroadcastManager delivers on the main looper, so the click's broadcast reaches the
        // receiver only after this idle. Its target has {{target}} replaced by "agenda".
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("prirero://opennav?id=agenda"), targets)
    }

    @Test
    fun aPersonWithoutAPhotoShowsTheirNameAndInitials() {
        val doc = row(type("person_row") + ""","mustache_templates":{"title":"{{name}}"}}""")
        val info = doc.rowRenderType.getRowInfoCalculator<PersonRowInfo>(doc).preCalculateRow(RenderValues(mapOf("name" to "Ann Lee")))
        val inflater = doc.inflater as PersonRowInflater
        val holder = inflater.createViewHolder(inflater.inflateRowView(FrameLayout(RuntimeEnvironment.getApplication())))
        // the event repository's rule: initials until an event is loaded
        inflater.bindRow(holder, info)
        assertEquals("Ann Lee", holder.titleView!!.text.toString())
        val drawn = mutableListOf<String>()
        // The image's background draws the initials itself. With its bounds set, a Canvas subclass
        // records each drawText call, so the text drawn can be checked without pixels.
        holder.imageView!!.background.apply { setBounds(0, 0, 40, 40) }.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn.add(text) }
        })
        assertEquals(listOf("AL"), drawn)
    }

    @Test
    fun aTextRowShowsItsValueUnderItsTitle() {
        val doc = row(type("text_row") + ""","mustache_templates":{"title":"Wi-Fi","value":"{{code}}"}}""")
        val info = doc.rowRenderType.getRowInfoCalculator<TextRowInfo>(doc).preCalculateRow(RenderValues(mapOf("code" to "guest-24")))
        // For text_row the inflater is a TextRowBinder, whose holder shows the rendered value in
        // captionView.
        val inflater = doc.inflater as TextRowBinder
        val holder = inflater.createViewHolder(inflater.inflateRowView(FrameLayout(RuntimeEnvironment.getApplication()))) as TextRowBinder.TextViewHolder
        inflater.bindRow(holder, info)
        assertEquals("guest-24", holder.captionView!!.text.toString())
    }

    @Test
    fun theSyncRowShowsWhileTheEventsCheckRuns() {
        val doc = row(type("syncrow_nav") + ""","mustache_templates":{"synced_title":"Up to date","syncing_title":"Syncing {{what}}"},
            "data_source":{"source_type":"Enum","source":{"what":"sessions"}}}""")
        // The same wait as in the menu test, until the sync row has been inflated.
        val container = RowViewCache().inflateRows(listOf(doc), MissingNode.getInstance()).single()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (container.childCount == 0) Thread.sleep(20)
        }
        val title = container.getChildAt(0).findViewById<TextView>(R.id.title)
        val seen = mutableListOf<String>()
        makeCurrent(PrireRoEvent(eid = "e1", pid = "p1"))
        val syncManager = app.Injection.syncManager()
        // observeForever delivers the current value at once when one is set, so seen first gets
        // the settled title. refresh(true) then changes the flag, and the title is rendered from
        // the Enum source's "sessions".
        syncManager.isFlagged.observeForever { seen.add(title.text.toString()) }
        syncManager.refresh(true)
        shadowOf(Looper.getMainLooper()).idle()
        // the check stops at its hidden settings key: it has not ended, so the row stays syncing and keeps no check time
        assertEquals(listOf("Up to date", "Syncing sessions"), seen)
        assertNull(syncManager.lastCheck)
    }
}
