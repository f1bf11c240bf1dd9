/*
 * Ignores both arguments and returns whatever Ranking.compareIntegers() gives.
 */
package o;

import java.util.Comparator;

public final class IntegerComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        int result;
        result = Ranking.compareIntegers();
        return result;
    }
}
