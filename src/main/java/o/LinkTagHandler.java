/*
 * Turns an HTML a tag into link spans by reusing the span creator registered for LinkElement. The
 * href is stored in the render props under CoreProps.LINK_DESTINATION before that creator is
 * called, so the creator reads the destination from there. A missing or empty href, or no
 * registered creator, yields null.
 */
package o;

import android.text.TextUtils;

import io.noties.markwon.core.CoreProps;

public final class LinkTagHandler extends SpanTagHandler {

    @Override
    public Object getSpans(SpanConfiguration markwon, RenderPropsStore configuration, HtmlTagNode tag) {

        final java.lang.Object span;

        final String destination = tag.attributes().get(
                "href");
        if (!TextUtils.isEmpty(destination)) {

            final SpanCreator spanCreator = markwon.spansFactory.get(LinkElement.class);
            if (spanCreator != null) {
                configuration.set(CoreProps.LINK_DESTINATION, destination);
                span = spanCreator.getSpans(markwon, configuration);
            } else {
                span = null;
            }

        } else {
            span = null;
        }

        return span;
    }

    @Override
    public java.util.Collection<String> supportedTags() {
        return java.util.Collections.singleton("a");
    }
}
