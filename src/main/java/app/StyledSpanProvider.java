/*
 * Builds one StyledSpan from the configuration's style, ignoring the render state.
 */
package app;

public final class StyledSpanProvider implements SpanProvider {
    @Override
    public final Object createSpans(RenderConfig config, RenderState state) {
        return new StyledSpan(config.style);
    }
}
