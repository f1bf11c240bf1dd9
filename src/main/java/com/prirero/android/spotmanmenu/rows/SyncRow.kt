package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** The menu's sync entry with the time of the last update. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SyncRow(
    val title: String = "",
    val imgUrl: String? = null,
    val lastUpdateDate: String = "",
    override val id: String? = null,
    val rowThemeOverride: JsonNode = MissingNode.getInstance()
) : Row
