/*
 * Node holding an int and a char that passes itself to the visitor's visit overload for this type.
 */
package o;

public class VisitableValue extends VisitableNode {
    public int intValue;
    public char charValue;

    @Override
    public final void accept(ValueVisitor visitor) {
        visitor.visit(this);
    }
}
