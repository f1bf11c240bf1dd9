/*
 * Markdown plugin that adds strikethrough: it registers the parser extension, a span factory
 * returning a new StrikethroughSpan per node, and a visitor that renders the node's children and
 * spans them.
 */
package app;

import android.text.style.StrikethroughSpan;

import java.util.Collections;

public final class StrikethroughSpanRegistrar extends MarkdownPlugin {
    @Override
    public final void configureParser(MarkdownParser.Builder builder) {
        builder.extensions(Collections.singleton(new StrikethroughExtension()));
    }

    @Override
    public final void configureSpansFactory(SpanFactoryRegistry.Builder builder) {
        builder.setFactory(StrikethroughNode.class, new SpanFactory() {
            @Override
            public final Object getSpans(MarkdownConfiguration configuration, RenderProps props) {
                return new StrikethroughSpan();
            }
        });
    }

    @Override
    public final void configureVisitor(MarkdownVisitor.Builder builder) {
        builder.on(StrikethroughNode.class, new MarkdownVisitor.NodeVisitor() {
            @Override
            public final void visit(MarkdownVisitor visitor, Node node) {
                StrikethroughNode strikethrough = (StrikethroughNode) node;
                // The length is taken before the children are visited, so the span runs from there
                // to the end of the text they appended.
                int length = visitor.length();
                visitor.visitChildren((Node) strikethrough);
                visitor.setSpansForNode(strikethrough, length);
            }
        });
    }
}
