/*
 * Maps position i and bound i2 to an item list.
 */
package o;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ItemListView extends InstantiationError {
    public ItemListView(Context context) {
        super(context);
    }

    @Override
    public final List<IndexedItem> getItemsForPosition(int i, int i2) {
        // Below 4 this is a new empty list with capacity i; a negative i makes the ArrayList
        // constructor throw.
        if (i < 4) {
            return new ArrayList<>(i);
        }
        if (i == 4) {
            return ItemLists.fourItems;
        }
        if (i == 5) {
            return ItemLists.fiveItems;
        }
        // Example: i=7, i2=10 gives rangeItems, while i=7, i2=7 falls to defaultItems.
        if (i >= 6 && i < i2) {
            return ItemLists.rangeItems;
        }
        return ItemLists.defaultItems;
    }
}
