/*
 * Handles a span node by first applying the node's style when it has one, then underlining the
 * node's range in the output.
 */
package o;

import android.text.style.UnderlineSpan;

import java.util.Arrays;
import java.util.Collection;

public final class UnderlineSpanApplier extends SpanHandler {
    @Override
    public final Collection<String> getNames() {
        return Arrays.asList(new String[]{"", ""});
    }

    @Override
    public final void handle(SpanContext context, TextBuffer buffer, SpanNode node) {
        if (node.hasStyle()) {
            applyStyle(context, buffer, node.getStyle());
        }
        // The underline covers the node's range from getStart to getEnd.
        SpanUtils.setSpan(context.getOutput(), new UnderlineSpan(), node.getStart(), node.getEnd());
    }
}
