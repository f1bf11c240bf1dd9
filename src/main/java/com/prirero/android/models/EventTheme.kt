package com.prirero.android.models

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import java.io.Serializable

/**
 * An event's theme document: "default" directives, per-navtype directives under "navs" and the
 * activation screens' directives. [bundled] tells a theme read from the app's assets.
 */
class EventTheme(val json: JsonNode, private val bundled: Boolean) : Serializable {

    fun getDefault(): JsonNode = json.path("default")

    fun getNav(navtype: String?): JsonNode = json.path("navs").path(navtype.orEmpty())

    /** A NavDoc's own "theme" wins over its navtype's directives. */
    fun getNav(navDoc: NavDoc): JsonNode = navDoc.theme ?: getNav(navDoc.navDirectionsType.value)

    val activationScreens: JsonNode
        get() = json.path("activation_screens")

    fun isBundled(): Boolean = bundled

    companion object {
        private const val serialVersionUID = 1L
    }
}
