/*
 * Lists the tags "b" and "strong" and turns either one into whatever the registered StrongEmphasis
 * factory creates.
 */
package o;

import java.util.Arrays;
import java.util.Collection;

public final class AllowedTagsSerializer extends TagSerializer {
    @Override // o.TagSerializer
    public final Collection<String> getAllowedTags() {
        return Arrays.asList("b", "strong");
    }

    @Override // o.TagSerializer
    public final Object serialize(RenderConfiguration configuration, RenderProperties properties, Tag tag) {
        ObjectFactory factory = configuration.factoryRegistry.get(StrongEmphasis.class);
        // Without a registered StrongEmphasis factory the tag yields null; the tag argument itself
        // is not read.
        if (factory == null) {
            return null;
        }
        return factory.create(configuration, properties);
    }
}
