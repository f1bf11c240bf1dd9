/*
 * A button action node: it fixes the base item sequence to empty and adds optional display
 * properties and a list of actions, with value-based equality over all of them.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action
import kotlin.sequences.emptySequence

/**
 * Display properties and actions are mutable vars, so changing one after the node is used as a
 * hash key changes its hashCode.
 */
class ButtonActionNode(override val type: String, override val node: JsonNode, var label: String?, var icon: String?, var color: String?,
                       var tooltip: String?, var style: String?, var actions: List<Action>?) : BaseActionNode(type, emptySequence(), node) {
    /**
     * Two buttons are equal only when type, node and all six nullable properties are equal, with
     * two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonActionNode) return false

        if (type != other.type) return false
        if (node != other.node) return false
        if (label != other.label) return false
        if (icon != other.icon) return false
        if (color != other.color) return false
        if (tooltip != other.tooltip) return false
        if (style != other.style) return false
        if (actions != other.actions) return false

        return true
    }

    /**
     * Mixes the same eight fields used by equals with the 31 multiplier, and counts a null as 0,
     * so equal nodes hash the same.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + node.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (tooltip?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the fields in declaration order: type, node, label, icon, color, tooltip, style, then
     * actions.
     */
    override fun toString(): String {
        return "access13600(effectTypeIsVoIP=$type, toViewConnectivity=$node, native_onBookmarkMouseUpEvent=$label, setIconSize=$icon, onScreenBlur=$color, ProtoBufTypeBuilder=$tooltip, findIgnoreUnknownProperties=$style, BuiltInFictitiousFunctionClassFactory=$actions)"
    }


}
