package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/** The attendee's profile entry at the top of the menu. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileRow(
    val title: String = "",
    val subtitle: String = "",
    val subtitleKey: String? = null,
    val imgUrl: String? = null,
    val avatarDisabled: Boolean = false,
    val backgroundUrl: String? = null,
    override val id: String? = null,
    val target: List<String>? = null,
    val rowThemeOverride: JsonNode = MissingNode.getInstance(),
    val availableOffline: Boolean = false
) : Row
