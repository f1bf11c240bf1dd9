package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** A bottom-bar tab as a row of the menu: what the offline home lists for the tabs that work offline. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TabBarItemRow(
    val title: String = "",
    val badge: String? = null,
    val imgUrl: String? = null,
    val actions: List<Map<String, Any>> = emptyList(),
    override val id: String? = null,
    val rowThemeOverride: JsonNode = MissingNode.getInstance(),
    val isEnabled: Boolean = true
) : Row
