/*
 * Abstract action-tree node: subclasses report an ActionType, and each node keeps the child list
 * it was built with.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.Collections;

/**
 * 一个抽象类，表示操作树的一个节点。
 */
public abstract class ActionNode {
    public final java.util.List<ActionNode> children;

    public ActionNode(java.util.List<ActionNode> children) {
        this.children = children;
    }

    protected ActionNode() {
        // Leaf nodes get an immutable empty list.
        children = Collections.emptyList();
    }

    public abstract ActionType getActionType();
}
