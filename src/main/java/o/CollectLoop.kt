/*
 * Writes into state the key of the first visible priority child of a scrolling list. While the
 * host status is active or screen blur is on, the held value is kept. Otherwise, edge items that
 * are mostly clipped are dropped first. The single result, which may be null, is emitted once and
 * passed to state.update.
 */
package o

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

suspend fun collectLoop(
    box: ScrollHost,
    state: ValueHolder<String?>,
    priorityChildren: List<String>
) {
    fun fetchSelection(): String? {
        if (box.status.isActive() || screenBlurEnabled()) return state.current()

        val scrollPosition = box.listState.layout().visibleItems()
        val scrollBoundaries = box.listState.layout()

        val visibleItems = scrollPosition.toMutableList()
        if (visibleItems.isEmpty()) return state.current()
        // Drop items that are mostly outside the viewport
        val lastVisibleItem = visibleItems.last()
        val viewportHeight = scrollBoundaries.viewportSize() + scrollBoundaries.viewportStart()
        // For example, an item at offset 900 with size 300 scales to 1020, which is past a
        // viewport end of 1000, so the last item is dropped.
        if ((lastVisibleItem.offset() + lastVisibleItem.size()) * 0.85 > viewportHeight) {
            visibleItems.removeLast()
        }
        visibleItems.firstOrNull()?.let { firstVisibleItem ->
            if (firstVisibleItem.offset() * 0.85 < scrollBoundaries.viewportStart()) {
                visibleItems.removeFirst()
            }
        }

        val firstPriorityChild = visibleItems.firstOrNull { it.key() in priorityChildren }
        return firstPriorityChild?.key() as? String
    }

    flow<String?> {
        emit(fetchSelection())
    }.distinctUntilChanged()
        .collect {
            state.update(it)
        }
}
