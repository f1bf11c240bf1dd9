/*
 * Reads screen documents through the app's ObjectMapper and checks what navtype selects: the
 * NavDoc subclass, and the NavDirectionsType with its ordinal. It also checks that unknown or
 * missing navtypes fall back to a plain NavDoc and UNKNOWN. Other tests check that data sources,
 * reload triggers, lifecycle scripts and menu rows are read into their typed fields.
 */
package com.prirero.android.models.navdoc

import com.prirero.android.NavDirectionsType
import com.prirero.android.models.DataSource
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NavDocTypeTest {

    private fun read(json: String): NavDoc =
        ObjectMapperFactory.getObjectMapper().readValue(json, NavDoc::class.java)

    @Test
    fun navtypePicksTheSubtypeAndTheScreen() {
        val doc = read("""{"id":"d1","navtype":"document_nav","title":"Program","doc_location":"files/p.pdf"}""")
        assertTrue(doc is DocumentNavDoc)
        assertEquals("files/p.pdf", (doc as DocumentNavDoc).docLocation)
        // OpenNavFunction dispatches on these ordinals
        assertEquals(18, doc.navDirectionsType.ordinal)
        assertEquals(16, read("""{"navtype":"webview_nav"}""").navDirectionsType.ordinal)
        // Upper-case "LIST_NAV" gives the same type as "list_nav", so navtype is matched
        // regardless of case.
        assertEquals(7, read("""{"navtype":"LIST_NAV"}""").navDirectionsType.ordinal)
        assertEquals(NavDirectionsType.REMOTE_PAGINATED_LIST, NavDirectionsType.fromId("d1", "paginated_list_nav"))
    }

    @Test
    fun unknownNavtypeGivesAPlainNavDocOnTheBlankScreen() {
        val doc = read("""{"id":"x","navtype":"no_such_nav"}""")
        // The exact class is compared, so any subclass would fail. An unknown navtype gives the
        // base NavDoc.
        assertEquals(NavDoc::class.java, doc.javaClass)
        assertEquals(NavDirectionsType.UNKNOWN, doc.navDirectionsType)
        // A null id type also gives UNKNOWN, as fromId falls back for missing values.
        assertEquals(NavDirectionsType.UNKNOWN, NavDirectionsType.fromId("x", null))
    }

    @Test
    fun dataSourceAndLifecycleScriptsAreRead() {
        val doc = read(
            """{"navtype":"list_nav","data_source":{"source_type":"JavaScript","source":"chats/participants_search",
               "params":{"q":"a"},"reload_on":{"doc_ids":["d1","d2"]}},
               "lifecycle_app_scripts":{"on_load":{"path":"actions/open-document","params":{"id":7}}}}"""
        )
        val ds = doc.dataSource
        assertEquals(DataSource.Type.JavaScript, ds.sourceType)
        // For a JavaScript source, the "source" string is read as jsPath.
        assertEquals("chats/participants_search", ds.jsPath)
        assertEquals(listOf("d1", "d2"), ds.reloadTriggers.docIds)
        assertEquals("actions/open-document", doc.lifecycleAppScripts.onLoad.path)
        // The numeric param 7 is read as an Int, not a Long or a String.
        assertEquals(7, doc.lifecycleAppScripts.onLoad.params!!["id"])
    }

    @Test
    fun menuRowsAreReadAsMenuRows() {
        // spotman_nav is read as EnumNavDoc, and its elements are read as SpotManRowNavDoc, so a
        // cast failure would fail here.
        val menu = read("""{"navtype":"spotman_nav","elements":[{"id":"a","navtype":"x","in_nav_bar":true},{"id":"b"}]}""") as EnumNavDoc
        val rows = menu.elements.map { it as SpotManRowNavDoc }
        // in_nav_bar is read into isInNavBar.
        assertTrue(rows[0].isInNavBar)
        // a row without a render type is a menu item row
        assertEquals("spotmanitemrow_nav", rows[1].renderInfo.rowNavRenderType)
    }
}
