/*
 * Handles inline spans that open and close with the same character. It decides how many markers a
 * pair of delimiter runs uses, then moves the nodes between them under a new wrapper node. One
 * marker gives a StringValue wrapper and two give a DoubleMarkerNode.
 */
package o;

public abstract class WrappingMarkerProcessor implements MarkerProcessor {
    private final char marker;

    protected WrappingMarkerProcessor(char marker) {
        this.marker = marker;
    }

    @Override
    public final char getOpeningMarker() {
        return this.marker;
    }

    @Override
    public final char getClosingMarker() {
        return this.marker;
    }

    @Override
    public final int getMarkerUse(MarkerRun opener, MarkerRun closer) {
        // Runs that could pair either way must not sum to a multiple of three, unless the closer itself is one.
        if ((!opener.canClose() && !closer.canOpen()) || closer.originalLength() % 3 == 0 || (opener.originalLength() + closer.originalLength()) % 3 != 0) {
            // Two markers are used only if both runs still have at least two; opener length 3 with
            // closer length 1 uses 1.
            return (opener.length() < 2 || closer.length() < 2) ? 1 : 2;
        }
        // Returning 0 leaves the runs unpaired; for example, original lengths 1 and 2, both runs
        // able to open and close, sum to 3.
        return 0;
    }

    @Override
    public final void process(TextNode opener, TextNode closer, int markerUse) {
        String text = String.valueOf(this.marker);
        Node wrapper;
        if (markerUse == 1) {
            wrapper = new StringValue(text);
        } else {
            wrapper = new DoubleMarkerNode(text + text);
        }
        // Next is saved before appendChild, which relinks the node, and the closer itself is never
        // moved.
        Node node = opener.next;
        while (node != null && node != closer) {
            Node next = node.next;
            wrapper.appendChild(node);
            node = next;
        }
        opener.insertAfter(wrapper);
    }

    @Override
    public final int getMinLength() {
        return 1;
    }
}
