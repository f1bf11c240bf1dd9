/*
 * Builds a LevelSpan from the render theme and a required integer level read from the property
 * bag.
 */
package o;

import io.noties.markwon.core.CoreProps;

public final class BlockRedirectFactory implements SpanCreator {
    @Override // o.SpanCreator
    public final Object createSpan(RenderConfig configuration, PropertyBag props) {
        SpanTheme theme = configuration.theme;
        PropertyKey key = CoreProps.effectTypeIsVoIP;
        Object value = props.get(key);
        // A missing level fails at once with an exception naming the key, instead of failing later
        // when null is unboxed.
        if (value == null) {
            throw new NullPointerException(key.name);
        }
        return new LevelSpan(theme, ((Integer) value).intValue());
    }
}
