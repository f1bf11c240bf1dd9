/*
 * Default resolver that turns iterables and iterators into iterators and supplies accessors for
 * the self names and for Map lookups, returning null otherwise.
 */
package o;

import java.util.Iterator;
import java.util.Map;

public abstract class PropertyResolver implements PropertyAccess.Resolver {

    private static PropertyAccess.Accessor MAP_ACCESSOR = (obj, name) -> {
        Map map = (Map) obj;
        // NOT_FOUND marks only an absent key, so a key mapped to null still yields null.
        return map.containsKey(name) ? map.get(name) : PropertyNames.NOT_FOUND;
    };
    private static PropertyAccess.Accessor IDENTITY_ACCESSOR = (obj, name) -> obj;

    @Override
    public Iterator<?> toIterator(Object obj) {
        if (obj instanceof Iterable) {
            return ((Iterable) obj).iterator();
        } else if (obj instanceof Iterator) {
            return (Iterator) obj;
        } else {
            // Null means the object cannot be iterated.
            return null;
        }
    }

    @Override
    public PropertyAccess.Accessor createAccessor(Object obj, String name) {
        // The special names are compared by reference.
        if (name == PropertyNames.SELF
                || name == PropertyNames.SELF_ALIAS) {
            return IDENTITY_ACCESSOR;
        } else if (obj instanceof Map) {
            return MAP_ACCESSOR;
        }
        // Objects that are neither self names nor maps get no accessor here.
        return null;
    }
}
