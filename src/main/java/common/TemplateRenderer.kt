package common

import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template

/**
 * Renders the app's Mustache templates ("{{eid}}", "{{#prirero.empty}}...{{/prirero.empty}}")
 * against render values: a missing value renders empty and nothing is HTML-escaped.
 */
object TemplateRenderer {

    private val compiler: Mustache.Compiler = Mustache.compiler()
        .escapeHTML(false)
        .defaultValue("")

    private val cache = object : LinkedHashMap<String, Template>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Template>?) = size > 256
    }

    /** A null template renders as "", a template that does not compile as itself. */
    @JvmStatic
    fun render(template: String?, values: Map<String, Any?>?): String {
        if (template.isNullOrEmpty()) return ""
        if (!template.contains("{{")) return template
        return try {
            val compiled = synchronized(cache) { cache.getOrPut(template) { compiler.compile(template) } }
            compiled.execute(values ?: emptyMap<String, Any?>())
        } catch (e: Exception) {
            template
        }
    }

    /** Renders the keys and every string inside the values, nested maps and lists included. */
    @JvmStatic
    fun renderMap(params: Map<String, Any?>?, values: Map<String, Any?>?): Map<String, Any?> =
        params.orEmpty().entries.associate { (key, value) -> render(key, values) to renderValue(value, values) }

    private fun renderValue(value: Any?, values: Map<String, Any?>?): Any? = when (value) {
        is String -> render(value, values)
        is Map<*, *> -> value.entries.associate { (k, v) -> (if (k is String) render(k, values) else k) to renderValue(v, values) }
        is List<*> -> value.map { renderValue(it, values) }
        else -> value
    }
}
