@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.node.LayoutNode

internal class LayoutNodeWrapper(@JvmField val layoutNode: LayoutNode) {
    @JvmField
    val state: ValueHolder = StateFactory.create(null)

    private companion object
}
