package o;

import java.io.Closeable;

/**
 * Creates spans and injects/extracts span contexts into and from carriers.
 */
public interface Tracer extends Closeable {

    /**
     * Injects a span context into a carrier of the given format.
     *
     * @param spanContext the context to inject into the carrier
     * @param spanCarrier the format of the carrier
     * @param carrier     the structure to inject the context into
     */
    <C> void inject(SpanContext spanContext, Format<C> spanCarrier, C carrier);

    /**
     * Extracts a span context from a carrier of the given format.
     *
     * @return the span context that was injected into the carrier
     */
    <C> SpanContext extract(Format<C> format, C carrier);

    /**
     * @return a {@link SpanBuilder} to create a new span
     */
    SpanBuilder buildSpan(String name);

    /**
     * @return the currently active span
     */
    Span activeSpan();

    @Override
    void close();

    /**
     * {@linkplain Tracer.SpanBuilder} is used to start a new {@linkplain Span}.
     */
    interface SpanBuilder {

        /**
         * Sets the parent context of the span to be created.
         *
         * @param parent the parent span context
         * @return a {@link SpanBuilder}
         */
        SpanBuilder withParent(SpanContext parent);

        /**
         * @return the newly started span
         */
        Span start();
    }
}
