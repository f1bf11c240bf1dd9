/*
 * Two tables that map each paging LoadType ordinal to a case number, each in its own order.
 */
package app;

import androidx.paging.LoadType;

// Ordinal lookup tables used when switching over LoadType.
public final class LoadTypeMap {
    /**
     * APPEND maps to 1, PREPEND to 2 and REFRESH to 3; any ordinal not set here stays 0.
     */
    public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
    public static final int[] $SwitchMap$androidx$paging$LoadType$;

    static {
        $SwitchMap$androidx$paging$LoadType[LoadType.APPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType[LoadType.REFRESH.ordinal()] = 3;
        // The second table uses another order, REFRESH 1, APPEND 2, PREPEND 3, so the two tables
        // cannot be swapped.
        $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$[LoadType.APPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$[LoadType.PREPEND.ordinal()] = 3;
    }
}
