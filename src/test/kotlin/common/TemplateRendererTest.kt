package common

import org.junit.Assert.assertEquals
import org.junit.Test

class TemplateRendererTest {

    @Test
    fun targetsRenderWithTheirValues() {
        val values = mapOf("eid" to "e1", "nav" to mapOf("id" to "home"), "html" to "<b>")
        assertEquals("prirero://opennav?{\"nav_id\":\"home\",\"eid\":\"e1\"}",
            TemplateRenderer.render("prirero://opennav?{\"nav_id\":\"{{nav.id}}\",\"eid\":\"{{eid}}\"}", values))
        // a missing value renders empty, nothing is HTML-escaped, no template is kept as it is
        assertEquals("[]<b>", TemplateRenderer.render("[{{missing}}]{{html}}", values))
        assertEquals("", TemplateRenderer.render(null, values))
        assertEquals(mapOf("e1" to listOf("home", 3)), TemplateRenderer.renderMap(mapOf("{{eid}}" to listOf("{{nav.id}}", 3)), values))
    }
}
