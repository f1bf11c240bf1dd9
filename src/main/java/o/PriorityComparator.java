/*
 * Orders SortedItem objects by descending priority. For example, priorities 5 and 2 give 2 - 5 =
 * -3, so the item with priority 5 sorts first.
 */
package o;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((SortedItem) obj2).priority - ((SortedItem) obj).priority;
    }
}
