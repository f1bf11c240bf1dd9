/*
 * Iterable of String key/value entries, re-declaring iterator with the entry type.
 */
package o;

import java.util.Iterator;
import java.util.Map;

public interface StringPairs extends Iterable<Map.Entry<String, String>> {
    @Override
    Iterator<Map.Entry<String, String>> iterator();
}
