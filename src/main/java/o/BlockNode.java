/*
 * Keeps every block node's parent a block: setParent rejects other node types, which lets
 * getBlockParent cast the parent without a check.
 */
package o;

public abstract class BlockNode extends Node
{
    public final BlockNode getBlockParent() {
        return (BlockNode)super.getParent();
    }
    
    @Override
    protected final void setParent(final Node parent) {
        // A null parent also fails instanceof, so passing null throws as well.
        if (parent instanceof BlockNode) {
            super.setParent(parent);
            return;
        }
        throw new IllegalArgumentException("Parent of block must also be block (can not be inline)");
    }
}
