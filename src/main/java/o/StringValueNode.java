/*
 * Holds one string value and dispatches itself to NodeVisitor.visit.
 */
package o;

public class StringValueNode extends VisitableNode {

    public String value;

    @Override
    public final void accept(NodeVisitor stateVisitor) {
        stateVisitor.visit(this);
    }
}
