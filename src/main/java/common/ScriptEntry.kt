/*
 * Mutable script record; each instance built without an id gets a fresh random UUID string, while
 * copy keeps the existing id.
 */
package common

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class ScriptEntry(
    var id: String = UUID.randomUUID().toString(),
    var label: String? = null,
    var tag: String? = null,
    var enabled: Boolean = false,
    var info: AppScriptInfo? = null,
    var node: JsonNode? = null
)
