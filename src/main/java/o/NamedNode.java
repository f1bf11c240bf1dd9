/*
 * Node with a mutable name whose accept passes itself to Visitor.visit.
 */
package o;

public class NamedNode extends Node {
    public String name;

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
