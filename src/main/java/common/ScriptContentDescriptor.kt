/*
 * Data class extending ContentDescriptor with an optional AppScriptInfo.
 */
package common

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

data class ScriptContentDescriptor(
    override val id: String,
    override val entries: Sequence<ContentEntry>,
    override val json: JsonNode,
    val scriptInfo: AppScriptInfo?
) : ContentDescriptor(id, entries, json)
