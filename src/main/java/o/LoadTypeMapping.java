/*
 * Builds a table from each paging load type's ordinal to a fixed case number, once, at class load.
 */
package o;

/**
 * Maps {@link androidx.paging.LoadType} ordinals to switch case indexes.
 */
public final class LoadTypeMapping {
    public static final int[] $SwitchMap$androidx$paging$LoadType = new int[androidx.paging.LoadType.values().length];

    static {
        // Numbering starts at 1, so 0 marks any ordinal left unassigned.
        $SwitchMap$androidx$paging$LoadType[androidx.paging.LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType[androidx.paging.LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType[androidx.paging.LoadType.APPEND.ordinal()] = 3;
    }
}
