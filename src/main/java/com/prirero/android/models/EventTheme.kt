package com.prirero.android.models

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowRenderType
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

    /** A row type's directives in a nav's theme [nav], with the row's own [override] over them. */
    fun getRow(type: RowRenderType?, nav: JsonNode, override: JsonNode?): JsonNode {
        return merge(nav.path(type?.rowType.orEmpty()), override)
    }

    private fun merge(base: JsonNode, override: JsonNode?): JsonNode {
        if (override !is ObjectNode) return base
        return (if (base is ObjectNode) base.deepCopy() else override.objectNode()).setAll(override)
    }

    /** A block type's directives in a nav's theme [nav], with the block's own [override] over them. */
    fun getBlock(type: BlockType, nav: JsonNode?, override: JsonNode?): JsonNode =
        merge((nav ?: getDefault()).path(type.key), override)

    val activationScreens: JsonNode
        get() = json.path("activation_screens")

    fun isBundled(): Boolean = bundled

    companion object {
        private const val serialVersionUID = 1L
    }
}
