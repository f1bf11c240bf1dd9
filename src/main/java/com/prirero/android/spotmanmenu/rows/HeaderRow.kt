package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** A section title of the menu; it opens nothing. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HeaderRow(
    val title: String = "",
    override val id: String? = null,
    val rowThemeOverride: JsonNode = MissingNode.getInstance()
) : Row
