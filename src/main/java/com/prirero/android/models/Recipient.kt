package com.prirero.android.models

import common.TemplateRenderer

/**
 * A person a message goes to. Read from a person's values, each field is the NavDoc's template of
 * that name ("id", "name", "sender_name", "token") rendered against them, or the person's own value
 * where the NavDoc has no template; the token (its chip's text) falls back to the name. Shown in
 * suggestion lists by its name.
 */
class Recipient @JvmOverloads constructor(
    val id: String,
    val name: String,
    val senderName: String = "",
    val token: String = name,
) {
    constructor(values: Map<String, Any?>?, templates: Map<String, Any?>?) : this(
        field(values, templates, "id"),
        field(values, templates, "name"),
        field(values, templates, "sender_name"),
        field(values, templates, "token").ifEmpty { field(values, templates, "name") },
    )

    override fun toString(): String = name

    private companion object {
        fun field(values: Map<String, Any?>?, templates: Map<String, Any?>?, key: String): String {
            val template = templates?.get(key) as? String
            return if (template != null) TemplateRenderer.render(template, values) else values?.get(key)?.toString().orEmpty()
        }
    }
}
