/*
 * A JSON item with optional title, body and script info, passing an empty sequence to JsonItem.
 */
package common

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

data class ScriptedJsonItem(
        override val name: String,
        override val json: JsonNode,
        val titleText: String?,
        val bodyText: String?,
        val scriptInfo: AppScriptInfo?
): JsonItem(name, emptySequence(), json) {
}
