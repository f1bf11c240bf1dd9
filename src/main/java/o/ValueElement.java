/*
 * An element carrying an optional string value, which stays null when the no-arg constructor is
 * used. accept double-dispatches to the visitor's visit overload for this type.
 */
package o;

public class ValueElement extends BaseElement {
    private String value;

    public ValueElement() {
    }

    public ValueElement(String str) {
        this.value = str;
    }

    @Override
    public final void accept(ElementVisitor elementVisitor) {
        elementVisitor.visit(this);
    }
}
