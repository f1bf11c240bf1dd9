/*
 * Visitable view action carrying an index; accept calls the visitor's matching overload.
 */
package app;

public class LabelActionView extends ViewAction {
    public int index;

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
