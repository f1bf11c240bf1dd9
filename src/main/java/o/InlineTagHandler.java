/*
 * Handles the inline tags i, em, cite and dfn by serializing through the TypeAdapter registered
 * for StringValue.
 */
package o;

import java.util.Arrays;
import java.util.Collection;

public final class InlineTagHandler extends TagHandlerBase
{
    @Override
    public final Object serialize(final PropertySerializer propertySerializer, final SelectionHolder selectionHolder, final ResourceUrl resourceUrl) {
        final TypeAdapter adapter = propertySerializer.adapters.getAdapter(StringValue.class);
        // With no adapter registered, the result is null instead of an error.
        if (adapter == null) {
            return null;
        }
        return adapter.write(propertySerializer, selectionHolder);
    }
    
    @Override
    public final Collection<String> getTags() {
        // Arrays.asList gives a fixed-size list, so callers cannot add tags to it.
        return Arrays.asList("i", "em", "cite", "dfn");
    }
}
