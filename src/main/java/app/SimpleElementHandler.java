/*
 * Handles an element by visiting its block children first, then applying the spans a subclass
 * builds across the element's start-to-end range. Subclasses supply only createSpans, and
 * returning null adds no span.
 */
package app;

public abstract class SimpleElementHandler extends ElementHandler {



    @Override
    public final void handle(Visitor visitor, Renderer renderer, Element element) {

        if (element.isBlock()) {
            visitChildren(visitor, renderer, element.asBlock());
        }


        Object obj = createSpans(visitor.configuration(), visitor.properties(), element);
        if (obj != null) {
            SpanUtils.setSpans(visitor.builder(), obj, element.start(), element.end());
        }
    }

    public abstract Object createSpans(Configuration configuration, RenderProperties properties, Element element);
}
