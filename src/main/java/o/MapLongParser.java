/*
 * Reads a long from a string map. A null map, a missing key or a value that Long.parseLong rejects
 * (for example " 12", which is not trimmed) all yield the same sentinel.
 */
package o;

import java.util.Map;

public final class MapLongParser {
    public static long getLong(Map<String, String> param, String key) {
        if (param != null) {
            try {
                String value = param.get(key);
                if (value != null) {
                    return Long.parseLong(value);
                }
            } catch (NumberFormatException e) {
            }
        }
        // Sentinel for a missing or unparsable value
        return -9223372036854775807L;
    }
}
