package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** A menu entry that opens its targets (action URIs); availableOffline marks it usable without a connection. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ItemRow(
    val title: String = "",
    val badge: String? = null,
    val imgUrl: String? = null,
    override val id: String? = null,
    val target: List<String>? = null,
    val rowThemeOverride: JsonNode = MissingNode.getInstance(),
    val availableOffline: Boolean = false,
    val menuItemsPlaceholder: String? = null
) : Row
