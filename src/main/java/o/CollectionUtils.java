/*
 * Copies a list or map into a read-only form sized to its contents. Size 0 gives the Kotlin empty
 * collection, size 1 gives a singleton of the only element or entry, and larger inputs get an
 * unmodifiable wrapper over a fresh copy.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class CollectionUtils {
    public static final <T> List<T> toList(List<? extends T> list) {
        List<T> singletonList;
        switch (list.size()) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return Collections.singletonList(CollectionsKt.first(list));
            default:
                // Copying into a new ArrayList keeps later changes to the caller's list from
                // showing through the wrapper.
                singletonList = Collections.unmodifiableList(new ArrayList<>(list));
                return singletonList;
        }
    }

    public static final <K, V> Map<K, V> toMap(Map<K, ? extends V> map) {
        Map<K, V> unmodifiableMap;
        switch (map.size()) {
            case 0:
                return MapsKt.emptyMap();
            case 1:
                Map.Entry<K, ? extends V> entry = CollectionsKt.first(map.entrySet());
                unmodifiableMap = Collections.singletonMap(entry.getKey(), entry.getValue());
                return unmodifiableMap;
            default:
                // LinkedHashMap keeps the source map's iteration order in the copy.
                unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap<K, V>(map));
                return unmodifiableMap;
        }
    }
}
