/*
 * Provides a contains check that treats type and null errors as absence. It also provides a live
 * view that shows only the elements of a backing collection that match a predicate. The view
 * stores nothing of its own: each read walks the backing collection and each write goes to it.
 * Elements that fail the predicate stay hidden and are never removed through the view.
 */
package o;

import com.google.common.collect.Iterators$2;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public final class CollectionFilters {
    /**
     * Collections that reject the argument by throwing ClassCastException or NullPointerException
     * are reported as not containing it, so callers get false instead of an exception.
     */
    public static boolean containsSafely(Collection<?> collection, @CheckForNull Object object) {
        try {
            return collection.contains(object);
        } catch (ClassCastException unused) {
            return false;
        } catch (NullPointerException unused2) {
            return false;
        }
    }

    static class FilteredCollection<E> extends AbstractCollection<E> {
        final Collection<E> unfiltered;
        final ElementPredicate<? super E> predicate;

        FilteredCollection(Collection<E> collection, ElementPredicate<? super E> elementPredicate) {
            this.unfiltered = collection;
            this.predicate = elementPredicate;
        }

        public boolean add(E e) {
            if (this.predicate.matches(e)) {
                return this.unfiltered.add(e);
            }
            // A non-matching element would be invisible through the view, so adding it is refused.
            throw new IllegalArgumentException();
        }

        public boolean addAll(Collection<? extends E> collection) {
            // Every element is checked before any is added, so one non-matching element leaves the
            // backing collection unchanged.
            for (E element : collection) {
                if (!this.predicate.matches(element)) {
                    throw new IllegalArgumentException();
                }
            }
            return this.unfiltered.addAll(collection);
        }

        public void clear() {
            Iterable<E> iterable = this.unfiltered;
            ElementPredicate<? super E> elementPredicate = this.predicate;
            // Removes only matching elements, and non-matching ones stay behind. Random-access
            // lists go through ListFilters.removeMatching; other collections use iterator removal.
            if (iterable instanceof RandomAccess && iterable instanceof List) {
                ListFilters.removeMatching((List<E>) iterable, elementPredicate);
                return;
            }
            Iterator<E> it = iterable.iterator();
            while (it.hasNext()) {
                if (elementPredicate.matches(it.next())) {
                    it.remove();
                }
            }
        }

        public boolean contains(@CheckForNull Object obj) {
            // The backing check runs first, so the unchecked cast only reaches the predicate for
            // an object the backing collection reports containing.
            if (CollectionFilters.containsSafely(this.unfiltered, obj)) {
                return this.predicate.matches((E) obj);
            }
            return false;
        }

        public boolean containsAll(Collection<?> collection) {
            for (Object element : collection) {
                if (!contains(element)) {
                    return false;
                }
            }
            return true;
        }

        public boolean isEmpty() {
            Iterable<E> iterable = this.unfiltered;
            ElementPredicate<? super E> elementPredicate = this.predicate;
            Iterator<E> it = iterable.iterator();
            if (elementPredicate == null) {
                throw new NullPointerException("predicate");
            }
            boolean found = false;
            int index = 0;
            // Stops at the first matching element, so the view is empty only when no backing
            // element matches; an empty backing collection gives true.
            while (it.hasNext()) {
                if (!elementPredicate.matches(it.next())) {
                    index++;
                    continue;
                }
                if (index != -1) {
                    found = true;
                }
                break;
            }
            return !found;
        }

        public Iterator<E> iterator() {
            Iterator<E> it = this.unfiltered.iterator();
            ElementPredicate<? super E> elementPredicate = this.predicate;
            return new Iterators$2(it, elementPredicate);
        }

        public boolean remove(@CheckForNull Object obj) {
            return contains(obj) && this.unfiltered.remove(obj);
        }

        public boolean removeAll(Collection<?> collection) {
            Iterator<E> it = this.unfiltered.iterator();
            boolean z = false;
            while (it.hasNext()) {
                E next = it.next();
                // Hidden elements are never removed even when listed. With backing [1, 2, 3, 4],
                // an even-number predicate and argument [2, 3], only 2 goes.
                if (this.predicate.matches(next) && collection.contains(next)) {
                    it.remove();
                    z = true;
                }
            }
            return z;
        }

        public boolean retainAll(Collection<?> collection) {
            Iterator<E> it = this.unfiltered.iterator();
            boolean z = false;
            while (it.hasNext()) {
                E next = it.next();
                // Only matching elements can be dropped. With backing [1, 2, 3, 4], an even
                // predicate and argument [2], 4 is removed while 1 and 3 stay.
                if (this.predicate.matches(next) && !collection.contains(next)) {
                    it.remove();
                    z = true;
                }
            }
            return z;
        }

        /**
         * Scans the whole backing collection on every call, so the cost follows the backing size,
         * not the view size.
         */
        public int size() {
            int i = 0;
            for (E element : this.unfiltered) {
                if (this.predicate.matches(element)) {
                    i++;
                }
            }
            return i;
        }

        public Object[] toArray() {
            // Copies through the filtering iterator, so the array holds only matching elements in
            // iteration order.
            Iterator<E> it = iterator();
            ArrayList<E> list = new ArrayList<>();
            while (it.hasNext()) {
                list.add(it.next());
            }
            return list.toArray();
        }

        public <T> T[] toArray(T[] tArr) {
            Iterator<E> it = iterator();
            ArrayList<E> list = new ArrayList<>();
            while (it.hasNext()) {
                list.add(it.next());
            }
            return list.toArray(tArr);
        }
    }
}
