/*
 * Visitor-pattern element that dispatches to the visitor's visit overload for this type.
 */
package o;

public final class ForegroundEventVisitable extends VisitableElement {
    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }
}
