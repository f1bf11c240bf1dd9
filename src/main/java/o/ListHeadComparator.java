/*
 * Compares two lists by their first elements, cast to Ranking.Entry. An empty list makes get(0)
 * throw.
 */
package o;

import java.util.Comparator;
import java.util.List;

public final class ListHeadComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((Ranking.Entry) ((List) first).get(0)).compareWith((Ranking.Entry) ((List) second).get(0));
    }
}
