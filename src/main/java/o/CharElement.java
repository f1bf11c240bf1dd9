/*
 * Visitable holding a single char, which accept hands to the visitor's CharElement overload.
 */
package o;

public class CharElement extends Visitable {
    public char character;

    @Override // o.Visitable
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
