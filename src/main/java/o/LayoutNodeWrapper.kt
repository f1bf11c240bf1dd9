package o

import androidx.compose.ui.node.LayoutNode

class LayoutNodeWrapper(@JvmField val layoutNode: LayoutNode) {
    @JvmField
    val state: ValueHolder = StateFactory.create(null)

    private companion object
}
