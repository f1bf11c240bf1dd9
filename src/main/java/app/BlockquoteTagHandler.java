/*
 * Renders a blockquote tag by first visiting the children of a block tag. It then covers the tag's
 * start–end range with the spans from the provider registered for BlockQuoteNode.
 */
package app;

import java.util.Collection;
import java.util.Collections;

public final class BlockquoteTagHandler extends HtmlTagHandler {
    @Override
    public final void handle(MarkupVisitor visitor, HtmlRenderer renderer, MarkupTag tag) {
        if (tag.isBlock()) {
            visitChildren(visitor, renderer, tag.asBlock());
        }
        RenderConfig config = visitor.configuration();
        SpanProvider spanProvider = config.spanProviders.get(BlockQuoteNode.class);
        // With no provider registered for BlockQuoteNode, the range is left without spans.
        if (spanProvider != null) {
            SpanWriter.setSpans(visitor.builder(), spanProvider.createSpans(config, visitor.renderState()), tag.start(), tag.end());
        }
    }

    @Override
    public final Collection<String> supportedTags() {
        return Collections.singleton("blockquote");
    }
}
