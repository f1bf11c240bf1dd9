/*
 * Exposes a ListState through BoundsState by reading the item count and visible items from its
 * layout info, and the first index from its scroll position.
 */
package app

import o.SafeParcelWriter

class ListBoundsState(
    private val listState: ListState
) : BoundsState {

    override fun remeasure() {
        ((listState.remeasurement as StateHolder<*>).current() as SafeParcelWriter?)?.d_()
    }

    override fun itemCount(): Int {
        return listState.layoutState.layoutInfo().totalItemsCount()
    }

    override fun hasVisibleItems(): Boolean {
        return listState.layoutState.layoutInfo().visibleItems().isNotEmpty()
    }

    override fun firstVisibleIndex(): Int {
        return ((listState.scrollPosition.indexState as StateHolder<*>).current() as ItemIndex).value
    }

    override fun lastVisibleIndex(): Int {
        // This call needs at least one visible item, which hasVisibleItems reports.
        return listState.layoutState.layoutInfo().visibleItems().last().index()
    }
}
