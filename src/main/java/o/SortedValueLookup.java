/*
 * Lookup in which keySet and get both return sortedValues, whatever key is passed.
 */
package o;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface SortedValueLookup<K, V> extends MultiMapBase<K, V> {

  SortedSet<V> sortedValues();

  @Override
  default Set keySet() {
    return sortedValues();
  }

  @Override
  default Collection get(Object key) {
    return sortedValues();
  }

}
