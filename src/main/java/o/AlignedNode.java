/*
 * A Node subtype whose accept hands itself to the visitor's visitAlignedNode method.
 */
package o;

public class AlignedNode extends Node {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visitAlignedNode(this);
    }
}
