/*
 * A node holding a destination and a title. It dispatches visitors to their DestinationTitle
 * overload and prints both fields.
 */
package o;

public class DestinationTitle extends Node {

    public DestinationTitle() {
    }

    public DestinationTitle(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    public String destination;
    private String title;

    @Override
    public final void accept(final NodeVisitor deself) {
        deself.visit(this);
    }

    @Override
    protected final String toStringAttributes() {
        // Null fields print as the text null.
        return "destination=" + destination + ", " +
                "title=" + title;
    }
}
