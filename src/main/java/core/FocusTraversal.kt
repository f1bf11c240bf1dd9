/*
 * Tells focus observers about focus changes and works out the state each one should see. propagate
 * walks upward from a focus target: first through the ancestors in its own modifier chain, then
 * through each parent layout node's chain from its tail. For every observer it passes, it calls
 * findActiveFocusState, which searches downward depth-first for the first focus target that holds
 * focus. Both methods require an attached node and fail a check otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package core

import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.node.LayoutNode

object FocusTraversal {
    /**
     * Notifies the focus observers above [node] of their current state, up to the next focus target.
     */
    fun propagate(node: FocusTargetModifierNode) {
        // The cast throws if the target is not a NodeOwner, and the check throws if its node is
        // detached.
        val owner = node as NodeOwner
        check(owner.node().isAttached())
        var ancestor: NodeModifier.Node? = owner.node().parent()
        var layoutNode: LayoutNode? = NodeTraversal.layoutNodeOf(owner)
        while (layoutNode != null) {
            // This skips any layout node whose aggregated child kinds share no bit with 0x1400, so
            // its chain is never walked.
            if ((layoutNode.nodes.head.childKinds() and 0x1400) != 0) {
                while (ancestor != null) {
                    if ((ancestor.kinds() and 0x1400) != 0) {
                        // The first ancestor carrying the 0x400 bit ends the whole walk, so
                        // observers above it are not notified.
                        if ((ancestor.kinds() and 0x400) != 0) {
                            return
                        }
                        // Any other node matching 0x1400 must be a FocusObserverNode; anything
                        // else fails the check.
                        check(ancestor is FocusObserverNode)
                        ancestor.onFocusStateChanged(findActiveFocusState(ancestor))
                    }
                    ancestor = ancestor.parent()
                }
            }
            layoutNode = layoutNode.parent
            // The walk restarts at the tail of the parent's chain and moves toward the head
            // through parent().
            ancestor = layoutNode?.nodes?.tail
        }
    }

    /**
     * Returns the state of the first active, active-parent or captured focus target below [node],
     * or [FocusStateImpl.Inactive] if there is none.
     */
    fun findActiveFocusState(node: FocusObserverNode): FocusStatus {
        val owner = node as NodeOwner
        check(owner.node().isAttached())
        // This is a stack with initial capacity 16. Popping from the end makes the search
        // depth-first.
        val accessRequests = ItemVector<NodeModifier.Node>(arrayOfNulls(16))
        val child = owner.node().child()
        if (child == null) {
            NodeTraversal.addChildren(accessRequests, owner.node())
        } else {
            accessRequests.add(child)
        }
        while (accessRequests.size != 0) {
            val currentNode = accessRequests.removeAt(accessRequests.size - 1)
            // If nothing below in this chain carries 0x400, its children are pushed and the chain
            // is skipped.
            if ((currentNode.childKinds() and 0x400) == 0) {
                NodeTraversal.addChildren(accessRequests, currentNode)
                continue
            }
            var nextFromChildren: NodeModifier.Node? = currentNode
            while (nextFromChildren != null) {
                if ((nextFromChildren.kinds() and 0x400) != 0) {
                    if (nextFromChildren is FocusTargetModifierNode) {
                        val focusState = nextFromChildren.focusState
                        when (focusState) {
                            FocusStateImpl.Active, FocusStateImpl.ActiveParent, FocusStateImpl.Captured ->
                                return focusState as FocusStatus
                            else -> {}
                        }
                    }
                    // A branch stops at its first 0x400 node. That node's state is returned if it
                    // is Active, ActiveParent or Captured; otherwise nothing beneath it is
                    // searched.
                    break
                }
                nextFromChildren = nextFromChildren.child()
            }
        }

        // Inactive is reached only after every pushed branch is exhausted.
        return FocusStateImpl.Inactive as FocusStatus
    }
}
