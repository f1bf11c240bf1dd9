package o

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

/**
 * Modifier node that carries an arbitrary object and hands itself out as parent data.
 */
class ObjectPayload (
    var value: Any,
) : Modifier.Node(), ParentDataModifierNode, Payloaded {
    override fun payload() = value

    /**
     * Returns this node and ignores the incoming parentData, so any parent data from earlier
     * modifiers is dropped.
     */
    override fun Density.modifyParentData(
        parentData: Any?
    ): Any? {
        return this
    }
}
