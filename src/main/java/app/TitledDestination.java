/*
 * Holds a destination and a title, passes itself to a visitor on accept, and formats both fields
 * for its description.
 */
package app;

public class TitledDestination extends VisitableItem {
    public String destination;
    private String title;

    @Override
    public final void accept(ItemVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected final String describeFields() {
        // Null fields appear as the word null through string concatenation.
        return "destination=" + this.destination + ", title=" + this.title;
    }

    public TitledDestination() {
    }

    public TitledDestination(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }
}
