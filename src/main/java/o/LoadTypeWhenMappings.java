/*
 * Holds lookup tables that turn a paging LoadType into a small case number for switch statements,
 * each indexed by the constant's ordinal. All tables are filled once, in declaration order, when
 * the class first loads; a slot that no line sets stays 0, which matches no case.
 */
package o;

import androidx.paging.LoadType;

public final class LoadTypeWhenMappings {
    /**
     * Sized by LoadType.values().length, so each constant has a slot; only this table is created
     * at its declaration, the others inside the static block.
     */
    public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
    public static final int[] $SwitchMap$androidx$paging$LoadType$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$$$;
    public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$$$$;

    static {
        // The first four tables share one numbering, REFRESH 1, PREPEND 2 and APPEND 3, so reading
        // at REFRESH.ordinal() gives 1.
        $SwitchMap$androidx$paging$LoadType[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType[LoadType.APPEND.ordinal()] = 3;
        $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$[LoadType.APPEND.ordinal()] = 3;
        $SwitchMap$androidx$paging$LoadType$$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$$[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$$[LoadType.APPEND.ordinal()] = 3;
        $SwitchMap$androidx$paging$LoadType$$$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$$$[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$$[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$$$[LoadType.APPEND.ordinal()] = 3;
        // This table numbers only PREPEND 1 and APPEND 2, so a REFRESH lookup gives 0 and falls to
        // a switch's default.
        $SwitchMap$androidx$paging$LoadType$$$$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$$$$[LoadType.PREPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$$$[LoadType.APPEND.ordinal()] = 2;
        // The last four tables set PREPEND alone to 1; REFRESH and APPEND both read 0 there.
        $SwitchMap$androidx$paging$LoadType$$$$$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$$$$$[LoadType.PREPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$$$$$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$$$$$$[LoadType.PREPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$$$$$$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$$$$$$$[LoadType.PREPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$$$$$$$$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$$$$$$$$[LoadType.PREPEND.ordinal()] = 1;
    }
}
