/*
 * Applies tree edits to LayoutNode trees. Each insert, remove, move and clear casts the current or
 * root node to LayoutNode and forwards the call to a LayoutNode member, and the suppression at the
 * top lets those internal members be reached. endChanges runs the base class's handling first and
 * then notifies the root's hasFeature object, if any.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.node.LayoutNode

internal class LayoutNodeApplier(node: LayoutNode) : TreeApplier(
    node
) {
    override fun beforeInsert(i: Int, instance: Any) {
        // Nodes are attached in insert(); only the type is checked here.
        val node = instance as LayoutNode
    }

    override fun insert(i: Int, subcompose: Any) {
        // A child that is not a LayoutNode fails this cast with ClassCastException before the tree
        // is touched.
        val node = subcompose as LayoutNode
        (current() as LayoutNode).ProtoBufTypeBuilder(i, node)
    }

    override fun remove(x: Int, y: Int) {
        (current() as LayoutNode).effectTypeIsVoIP(x, y)
    }

    override fun move(i: Int, x: Int, y: Int) {
        (current() as LayoutNode).findIgnoreUnknownProperties(i, x, y)
    }

    override fun clear() {
        (root() as LayoutNode).CoroutineContextElementDefaultImpls()
    }

    override fun endChanges() {
        super.endChanges()
        // Notification happens only after super.endChanges() returns. When hasFeature is null,
        // nothing is notified.
        val hasFeature = (root() as LayoutNode).hasFeature
        hasFeature?.onChangesApplied()
    }
}
