/*
 * Finds focus targets by scanning a layout node's MetadataSource chain and recursing into the
 * node's children when the chain yields none. collectFocusTargets uses findFocusTarget to gather
 * targets in child order, adding one per child subtree that has a target of its own. findAncestor
 * climbs through accessget_navViewp until a predicate matches. The suppression lets this file use
 * LayoutNode members that are not otherwise visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.node.LayoutNode

// Walks the node chain from its head; stops once no following node carries kind bit 8.
internal fun findFocusTarget(layoutNode: LayoutNode): p9? {
    val nodeChain = layoutNode.MetadataSource
    // When the head's childKindMask lacks bit 8, no walk happens and null is returned.
    if ((nodeChain.head.childKindMask() and 8) != 0) {
        var current = nodeChain.head
        while (true) {
            if ((current.kindMask() and 8) != 0 && current is p9) return current
            if ((current.childKindMask() and 8) == 0) break
            current = current.child() ?: break
        }
    }
    return null
}

// Same walk as findFocusTarget, but only accepts a target whose state is focused.
internal fun findActiveFocusTarget(layoutNode: LayoutNode): p9? {
    val nodeChain = layoutNode.MetadataSource
    if ((nodeChain.head.childKindMask() and 8) != 0) {
        var current = nodeChain.head
        while (true) {
            if ((current.kindMask() and 8) != 0 && current is p9 && current.focusState.isFocused) return current
            if ((current.childKindMask() and 8) == 0) break
            current = current.child() ?: break
        }
    }
    return null
}

internal fun collectFocusTargets(
    layoutNode: LayoutNode,
    list: MutableList<p9>
): MutableList<p9> {
    val children = layoutNode.ClassifierNamePolicySHORT()
    val size = children.size
    if (size > 0) {
        val content = children.content
        var i = 0
        do {
            val child = content[i] as LayoutNode
            val focusTarget = findFocusTarget(child)
            when {
                // A child that has its own target is not searched deeper, so any targets nested
                // beneath it are left out.
                focusTarget != null -> list += focusTarget
                else -> collectFocusTargets(child, list)
            }
        } while (++i < size)
    }
    // Returns the same list that was passed in, with the found targets appended.
    return list
}

internal inline fun LayoutNode.findAncestor(predicate: (LayoutNode) -> Boolean): LayoutNode? {
    // Starts from accessget_navViewp rather than from the receiver, so the receiver itself is
    // never passed to predicate.
    var node: LayoutNode? = this.accessget_navViewp()
    while (node != null) {
        if (predicate(node)) return node
        node = node.accessget_navViewp()
    }
    return null
}
