/*
 * Holds five int arrays, each indexed by a LoadType ordinal, that map a constant to the case
 * number of one switch. Any slot left unset stays 0, which matches no case, so that constant takes
 * the default branch. The tables differ only in which constants they map.
 */
package o;

// Ordinal-to-case tables for switches over LoadType.
public final class LoadTypeSwitchMaps {
    /**
     * Only this table is created in its initializer. The other four are allocated in the static
     * block, each sized by values().length.
     */
    public static final int[] $SwitchMap$androidx$paging$LoadType = new int[androidx.paging.LoadType.values().length];
    public static final int[] $SwitchMap$androidx$paging$LoadType$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$$;

    static {
        // The first two tables map only REFRESH, to case 1. PREPEND and APPEND stay 0.
        $SwitchMap$androidx$paging$LoadType[androidx.paging.LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$ = new int[androidx.paging.LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$[androidx.paging.LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$ = new int[androidx.paging.LoadType.values().length];
        // This table maps every constant. For example, APPEND reads slot APPEND.ordinal() and gets
        // 2, while REFRESH gets 3.
        $SwitchMap$androidx$paging$LoadType$$[androidx.paging.LoadType.PREPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$[androidx.paging.LoadType.APPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$$[androidx.paging.LoadType.REFRESH.ordinal()] = 3;
        $SwitchMap$androidx$paging$LoadType$$$ = new int[androidx.paging.LoadType.values().length];
        // REFRESH is left at 0 here, so only PREPEND (1) and APPEND (2) hit a case.
        $SwitchMap$androidx$paging$LoadType$$$[androidx.paging.LoadType.PREPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$$[androidx.paging.LoadType.APPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$$$$ = new int[androidx.paging.LoadType.values().length];
        // The last table maps PREPEND alone, to case 1.
        $SwitchMap$androidx$paging$LoadType$$$$[androidx.paging.LoadType.PREPEND.ordinal()] = 1;
    }
}
