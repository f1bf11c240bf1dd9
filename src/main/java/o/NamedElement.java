package o;

public class NamedElement extends ElementNode {

    public String name;

    /**
     * Passes this element to the given visitor.
     *
     * @param visitor the visitor to accept
     */
    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }
}
