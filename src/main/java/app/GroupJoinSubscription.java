/*
 * Carries a count, name, separator character, value and depth, and dispatches itself to a Visitor.
 */
package app;

public class GroupJoinSubscription extends Visitable {
    public int count;
    public String name;
    public char separator;
    public String value;

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public int depth;
}
