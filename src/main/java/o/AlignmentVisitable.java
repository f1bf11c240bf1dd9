/*
 * Hands itself to the visitor's visit method, so the visitor's overload for this type runs.
 */
package o;

public class AlignmentVisitable extends AlignmentElement {
    @Override
    public final void accept(AlignmentVisitor visitor) {
        visitor.visit(this);
    }
}
