/*
 * Implements java.util.Map over the flat array inherited from BaseArrayMap, where entry i keeps
 * its key at array[2*i] and its value at array[2*i+1], as every index expression here shows. The
 * key, value and entry views are inner classes that read those slots directly and change the map
 * through its removeAt, remove, clear and setValueAt, so edits made through a view land in the
 * map. Each view is built on first request and cached in a field, and each iterator takes the
 * entry count when it is created. Bulk removals expect removeAt to shift later entries down one
 * slot, which is why the loops either walk backwards or step their index back after each removal.
 */
package o;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class ArrayMap<K, V> extends BaseArrayMap<K, V> implements Map<K, V> {

    /**
     * A null cache field means that view has not been requested yet; keySet, entrySet and values
     * fill them on first use.
     */
    private KeySet keySetCache;
    private EntrySet entrySetCache;
    private ValuesCollection valuesCache;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(BaseArrayMap map) {
        super(map);
    }

    /**
     * Perform a {@link #put} of all key/value pairs in <var>map</var>
     *
     * @param map The map whose contents are to be retrieved.
     */
    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Room for both maps' entries is requested before the loop; where map shares keys with
        // this one, put replaces those values and the extra room goes unused.
        allocArrays(this.size + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet())
            put(entry.getKey(), entry.getValue());
    }

    /**
     * Backs retainAll of the key view, testing each key with collection.contains and reporting a
     * change by comparing the size before and after. Starting from the top index means a removal
     * only shifts entries that were already visited, so no key is skipped.
     */
    public final boolean retainAllHelper(Collection<?> collection) {
        int originalSize = this.size;
        // Walk the entries backwards, removing those whose key is not in the collection.
        for (int i = this.size; --i >= 0;) {
            if (!collection.contains(this.array[i << 1])) {
                removeAt(i);
            }
        }
        return originalSize != this.size;
    }

    /**
     * Fills the caller's array for toArray(T[]) of the key view (offset 0) or the value view
     * (offset 1), following the Collection.toArray contract. With three entries and offset 1 it
     * copies array[1], array[3] and array[5] into a[0], a[1] and a[2].
     */
    final <T> T[] toArrayHelper(T[] a, int offset) {
        final int count = this.size;

        // Ensure the array is big enough. Make a new one if not.
        if (a.length < count) {
            // A too-small array is replaced by a new one of the same component type and exactly
            // count long, so a String[0] argument yields a String[] of the map's size.
            @SuppressWarnings("unchecked") final Class<? extends T> cls = (Class<? extends T>) a
                    .getClass().getComponentType();
            a = (T[]) Array.newInstance(cls, count);
        }

        // Copy each key or value out of the array.
        for (int i = 0; i < count; ++i) {
            // The cast is unchecked; an element that does not fit the array's component type fails
            // here with ArrayStoreException.
            a[i] = (T) this.array[(i << 1) + offset];
        }

        // If extra space in destination array, set first extra element to null.
        if (a.length > count) a[count] = null;

        return a;
    }

    /**
     * Follows the Set.equals contract for the key view: equal when other is a Set of the same size
     * whose elements are all contained here. A NullPointerException or ClassCastException thrown
     * during the size or containment check makes the result false instead of propagating.
     */
    static <T> boolean equalsSetHelper(Set<T> thisSet, Object other) {
        if (thisSet == other) return true;
        if (!(other instanceof Set)) return false;
        try {
            @SuppressWarnings("unchecked") final Set<T> that = (Set<T>) other;
            return thisSet.size() == that.size() && thisSet.containsAll(that);
        } catch (NullPointerException unused) {
            return false;
        } catch (ClassCastException unused) {
            return false;
        }
    }

    /**
     * Return a view of the keys of this map. Changes to the view will
     * be reflected in the map and vice versa.
     *
     * @return The keys.
     */
    @Override
    public Set<K> keySet() {
        // Every call after the first returns the same KeySet object, since the view keeps no state
        // of its own.
        KeySet ks = keySetCache;
        if (ks == null) {
            ks = new KeySet();
            keySetCache = ks;
        }
        return ks;
    }

    /**
     * Return a view of the values of this map. Changes to the view will
     * be reflected in the map and vice versa.
     *
     * @return The values.
     */
    @Override
    public Collection<V> values() {
        // Same lazy caching as keySet, for the values view.
        ValuesCollection vs = valuesCache;
        if (vs == null) {
            vs = new ValuesCollection();
            valuesCache = vs;
        }
        return vs;
    }

    /**
     * Return a view of the entries of this map. Changes to the view will
     * be reflected in the map and vice versa.
     *
     * @return The entries.
     */
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Same lazy caching as keySet, for the entry view.
        EntrySet es = entrySetCache;
        if (es == null) {
            es = new EntrySet();
            entrySetCache = es;
        }
        return es;
    }

    /**
     * Walks keys by index through IndexedIterator using the entry count at creation; elementAt
     * maps index i to the key slot 2*i, and removals go to the outer map.
     */
    final class KeyIterator extends IndexedIterator<K> {

        KeyIterator() {
            super(ArrayMap.this.size);
        }

        @Override
        protected final K elementAt(int index) {
            return (K) ArrayMap.this.array[index << 1];
        }

        @Override
        protected final void removeAt(int index) {
            ArrayMap.this.removeAt(index);
        }
    }

    /**
     * Key view over the outer map; adds are rejected because a key alone carries no value.
     */
    final class KeySet implements Set<K> {

        @Override
        public final boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public final boolean contains(Object object) {
            return ArrayMap.this.containsKey(object);
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            // Stops at the first element that is not a key; an empty collection yields true.
            for (final Object element : collection) {
                if (!ArrayMap.this.containsKey(element)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public final Iterator<K> iterator() {
            return new KeyIterator();
        }

        @Override
        public final boolean remove(Object object) {
            final int index;
            // Null is located with indexOfNull and other keys by indexOf with their hashCode;
            // removing the key drops its value too.
            if (object == null) {
                index = ArrayMap.this.indexOfNull();
            } else {
                index = ArrayMap.this.indexOf(object, object.hashCode());
            }
            if (index >= 0) {
                ArrayMap.this.removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            final int originalSize = ArrayMap.this.size;
            // Each element goes through the map's remove, so absent or repeated elements do
            // nothing, and the size comparison says whether anything was removed.
            for (final Object element : collection) {
                ArrayMap.this.remove(element);
            }
            return originalSize != ArrayMap.this.size;
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            return ArrayMap.this.retainAllHelper(collection);
        }

        @Override
        public final int size() {
            return ArrayMap.this.size;
        }

        @Override
        public final Object[] toArray() {
            final int count = ArrayMap.this.size;
            final Object[] keys = new Object[count];
            for (int i = 0; i < count; ++i) {
                keys[i] = ArrayMap.this.array[i << 1];
            }
            return keys;
        }

        @Override
        public final <T> T[] toArray(T[] a) {
            return ArrayMap.this.toArrayHelper(a, 0);
        }

        @Override
        public final boolean equals(Object other) {
            return equalsSetHelper(this, other);
        }

        @Override
        public final int hashCode() {
            // Sum of key hash codes with null counting as 0, matching Set.hashCode so equal key
            // sets hash alike.
            int result = 0;
            for (int i = ArrayMap.this.size - 1; i >= 0; --i) {
                final Object obj = ArrayMap.this.array[i << 1];
                result += obj != null ? obj.hashCode() : 0;
            }
            return result;
        }
    }

    /**
     * Like KeyIterator but reads the value slot 2*i+1; removing a value removes its whole entry.
     */
    final class ValuesIterator extends IndexedIterator<V> {

        ValuesIterator() {
            super(ArrayMap.this.size);
        }

        @Override
        protected final V elementAt(int index) {
            return (V) ArrayMap.this.array[(index << 1) + 1];
        }

        @Override
        protected final void removeAt(int index) {
            ArrayMap.this.removeAt(index);
        }

    }

    /**
     * Values view; like KeySet it rejects adds, and every removal takes out the whole entry.
     */
    final class ValuesCollection implements Collection<V> {

        @Override
        public final boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public final boolean contains(Object object) {
            return ArrayMap.this.indexOfValue(object) >= 0;
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            for (final Object element : collection) {
                if (!contains(element)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public final Iterator<V> iterator() {
            return new ValuesIterator();
        }

        @Override
        public final boolean remove(Object object) {
            // Only the entry at the index indexOfValue reports is removed, so a value stored under
            // several keys loses one entry per call.
            final int index = ArrayMap.this.indexOfValue(object);
            if (index >= 0) {
                ArrayMap.this.removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            // Walks forward; after a removal i and n are stepped back so the entry that moved into
            // slot i is tested next and the loop stops at the new size. With values [a, b, a] and
            // collection {a}, slot 0 goes, b moves to 0 and stays, then the second a, now at slot
            // 1, goes.
            int n = ArrayMap.this.size;
            boolean result = false;
            for (int i = 0; i < n; ++i)
                if (collection.contains(ArrayMap.this.array[(i << 1) + 1])) {
                    ArrayMap.this.removeAt(i);
                    --i;
                    --n;
                    result = true;
                }
            return result;
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            // Same forward walk as removeAll with the test inverted: entries whose value is not in
            // collection are removed.
            int n = ArrayMap.this.size;
            boolean result = false;
            for (int i = 0; i < n; ++i)
                if (!collection.contains(ArrayMap.this.array[(i << 1) + 1])) {
                    ArrayMap.this.removeAt(i);
                    --i;
                    --n;
                    result = true;
                }
            return result;
        }

        @Override
        public final int size() {
            return ArrayMap.this.size;
        }

        @Override
        public final Object[] toArray() {
            final int count = ArrayMap.this.size;
            final Object[] values = new Object[count];
            for (int i = 0; i < count; ++i) {
                values[i] = ArrayMap.this.array[(i << 1) + 1];
            }
            return values;
        }

        @Override
        public final <T> T[] toArray(T[] a) {
            return ArrayMap.this.toArrayHelper(a, 1);
        }
    }

    /**
     * Defines only iterator and size; contains, remove, equals, hashCode and the other Set methods
     * come from AbstractSet, which works through the iterator below.
     */
    final class EntrySet extends AbstractSet<Map.Entry<K, V>> {

        @Override
        public final Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public final int size() {
            return ArrayMap.this.size;
        }
    }

    /**
     * Returns itself from next as the current entry, so an entry stays valid only until the next
     * call to next or remove and cannot be kept. current is the index last returned, last the top
     * index at creation, and canRemove is true between a next and a remove.
     */
    final class EntryIterator implements Map.Entry<K, V>, Iterator {

        private int current = -1;
        private boolean canRemove;
        /**
         * An empty map gives -1 here, so hasNext is false at once.
         */
        private int last = ArrayMap.this.size - 1;

        @Override
        public final boolean hasNext() {
            return this.current < this.last;
        }

        @Override
        public final void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException();
            }

            // Stepping current and last back keeps the walk aligned after later entries shift
            // down. With three entries, calling next then remove leaves current at -1 and last at
            // 1, so the following next returns the entry that was at index 1.
            ArrayMap.this.removeAt(this.current);
            --this.current;
            --this.last;
            this.canRemove = false;
        }

        @Override
        public final K getKey() {
            // Accessors throw while canRemove is false, that is before the first next or right
            // after remove, when current names no live entry.
            if (!this.canRemove) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (K) ArrayMap.this.array[this.current << 1];
        }

        @Override
        public final V getValue() {
            if (!this.canRemove) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (V) ArrayMap.this.array[(this.current << 1) + 1];
        }

        @Override
        public final V setValue(V object) {
            if (!this.canRemove) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            // Writes through setValueAt at the current index, so the new value lands in the map.
            return ArrayMap.this.setValueAt(this.current, object);
        }

        @Override
        public final boolean equals(Object obj) {
            if (!this.canRemove) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            final Map.Entry<K, V> oe = (Map.Entry<K, V>) obj;
            // Checks the other entry's key and value against the current slots with
            // ObjectUtils.equal.
            return ObjectUtils.equal(oe.getKey(), ArrayMap.this.array[this.current << 1])
                    && ObjectUtils.equal(oe.getValue(),
                    ArrayMap.this.array[(this.current << 1) + 1]);
        }

        @Override
        public final int hashCode() {
            if (!this.canRemove) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            final Object obj1 = ArrayMap.this.array[this.current << 1];
            final Object obj2 = ArrayMap.this.array[(this.current << 1) + 1];
            // XOR of key and value hash codes with null as 0, as Map.Entry.hashCode requires.
            return (obj1 == null ? 0 : obj1.hashCode()) ^ (obj2 == null ? 0 : obj2.hashCode());
        }

        @Override
        public final String toString() {
            // Goes through getKey, so it throws under the same conditions.
            return getKey() + "=" + getValue();
        }

        @Override
        public final Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            ++this.current;
            this.canRemove = true;
            return this;
        }
    }
}
