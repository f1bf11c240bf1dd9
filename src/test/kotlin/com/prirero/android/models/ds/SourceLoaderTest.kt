/*
 * Checks that a screen document read from JSON holds one loader for its inline Enum data source.
 * The loader's flow emits the source rows as maps, and emits them again after reload(). Rows are
 * collected into a channel in a child coroutine of runBlocking, each wait is bounded by a timeout,
 * and the collector is cancelled at the end so runBlocking can return.
 */
package com.prirero.android.models.ds

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SourceLoaderTest {

    private fun read(json: String): NavDoc =
        ObjectMapperFactory.getObjectMapper().readValue(json, NavDoc::class.java)

    @Test
    fun aListScreensInlineDataLoadsAndLoadsAgainOnReload() = runBlocking {
        val doc = read(
            """{"id":"speakers","navtype":"carousel_nav","data_source":{"source_type":"Enum",
               "source":[{"title":"A","img":"a.png"},{"title":"B"}]}}"""
        )
        // one loader for the document, so that a reload trigger reaches the screen's flow
        val loader = doc.sourceLoader!!
        // A second read returns the same instance, so the reload below reaches the flow being
        // collected.
        assertSame(loader, doc.sourceLoader)

        // Unlimited capacity, so send() in the collector never suspends.
        val loads = Channel<List<Map<String, Any?>>>(Channel.UNLIMITED)
        val screen = launch { loader.load<List<Map<String, Any?>>>().collect { loads.send(it) } }
        val rows = withTimeout(5000) { loads.receive() }
        assertEquals(listOf(mapOf("title" to "A", "img" to "a.png"), mapOf("title" to "B")), rows)

        loader.reload()
        assertEquals(rows, withTimeout(5000) { loads.receive() })
        // Without this cancel, the still-collecting child coroutine would keep runBlocking from
        // returning.
        screen.cancel()
    }
}
