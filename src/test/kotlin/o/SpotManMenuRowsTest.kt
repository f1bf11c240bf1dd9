/*
 * Each test builds a menu row document from JSON with the app's object mapper, computes its row
 * info through the row type's own calculator, and checks the row that createRow makes from the
 * info, the document and a time. The first two tests cover how each render type's templates,
 * params and time turn into row fields, and a type without a menu row. The last test turns rows
 * into maps, puts them in the shared event's menu under "items" and reads them back through
 * EventHolder.toRows.
 */
package o

import app.EventHolder
import app.toRows
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SpotMan menu's rows, made from the menu's row documents and their rendered info. */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuRowsTest {

    /**
     * Every document gets id "r1" and an empty theme override; rest is spliced in after the render
     * object, so it must be empty or begin with a comma. The pair holds the document and the info
     * computed from it with values.
     */
    private fun menuRow(type: String, rest: String, values: Map<String, Any?>): Pair<RowNavDoc, BaseRowInfo> {
        val doc = ObjectMapperFactory.getObjectMapper()
            .readValue("""{"id":"r1","render":{"row_nav_render_type":"$type","row_theme_override":{}}$rest}""", RowNavDoc::class.java)
        // The mustache templates of the document are rendered here with values: with label
        // "Agenda", "{{label}}" gives "Agenda".
        return doc to doc.rowRenderType.getRowInfoCalculator<BaseRowInfo>(doc).preCalculateRow(RenderValues(values))
    }

    @Test
    fun aMenuItemRowCarriesItsRenderedTitleAndTargets() {
        val (doc, info) = menuRow("spotmanitemrow_nav", ""","mustache_templates":{"title":"{{label}}"},
            "nav_event_specs":[{"target":"prirero://opennav?id={{target}}"}]""", mapOf("label" to "Agenda", "target" to "agenda"))
        // The cast fails the test if createRow picks another row class for this render type.
        val row = createRow(info, doc, DateTime.now()) as ItemRow
        assertEquals("Agenda", row.title)
        assertEquals("r1", row.id)
        // target is a list with one rendered address per entry of nav_event_specs.
        assertEquals(listOf("prirero://opennav?id=agenda"), row.target)
    }

    @Test
    fun profileSyncAndOtherRowsFollowTheirType() {
        // The subtitle is rendered from "{{org}}" to "ACME", while subtitleKey is the raw string
        // under data_source.params and is not rendered.
        val (profileDoc, profileInfo) = menuRow("profilerow_nav", ""","mustache_templates":{"title":"{{name}}","subtitle":"{{org}}"},
            "data_source":{"params":{"subtitle":"eventName"}}""", mapOf("name" to "Ann", "org" to "ACME"))
        val profile = createRow(profileInfo, profileDoc, DateTime.now()) as ProfileRow
        assertEquals("ACME", profile.subtitle)
        assertEquals("eventName", profile.subtitleKey)

        val (syncDoc, syncInfo) = menuRow("syncrow_nav", ""","mustache_templates":{"synced_title":"Synced {{n}}"}""", mapOf("n" to 3))
        // The fixed time 14:05:09 shows that lastUpdateDate keeps only hours, minutes and seconds,
        // with no date part.
        val sync = createRow(syncInfo, syncDoc, DateTime(2026, 1, 2, 14, 5, 9)) as SyncRow
        assertEquals("Synced 3", sync.title)
        assertEquals("14:05:09", sync.lastUpdateDate)

        // A render type with no menu row makes createRow return null rather than throw.
        val (textDoc, textInfo) = menuRow("txtdblrow_nav", "", emptyMap())
        assertNull(createRow(textInfo, textDoc, DateTime.now()))
    }

    @Test
    fun rowsKeptInTheEventsMenuReadBackAsTheSameRows() {
        // The menu's view model keeps its rows in the event's menu as maps; the offline home and the menu read them back.
        val rows = listOf<com.prirero.android.spotmanmenu.rows.Row>(ItemRow(title = "Agenda", id = "agenda", availableOffline = true), SyncRow(title = "Synced", lastUpdateDate = "14:05:09"))
        val mapper = ObjectMapperFactory.getObjectMapper()
        // The anonymous TypeReference keeps Map<String, Any> at runtime, so each row becomes a
        // plain map, as stored in the event.
        val items = rows.map { mapper.convertValue(it, object : TypeReference<Map<String, Any>>() {}) }
        val holder = EventHolder.getInstance()
        holder.event = PrireRoEvent(eid = "e1", menuItems = mapOf("items" to items))
        // The !! fails the test if toRows finds no rows in the event's menu.
        val read = holder.toRows()!!
        val item = rows[0] as ItemRow
        // The theme override is copied over before comparing, so it is left out of the check while
        // every other field must come back equal.
        assertEquals(item, (read[0] as ItemRow).copy(rowThemeOverride = item.rowThemeOverride))
        assertEquals("14:05:09", (read[1] as SyncRow).lastUpdateDate)
    }
}
