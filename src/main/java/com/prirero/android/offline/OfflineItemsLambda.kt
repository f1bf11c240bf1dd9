/*
 * Supplies the lazy list's items. A derived state over the list state's items is read once to fix
 * the item count. Each index is then rendered by OfflineItemsIndexedContentLambda, with a content
 * type that is always null.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import o.BannerView
import common.ComposableLambdaImpl
import common.LazyListScope
import common.ListState
import common.StateFactories
import o.StateHolder

internal class OfflineItemsLambda(
    private val state: ListState,
    private val view: BannerView
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val items: StateHolder<*> =
            StateFactories.derivedStateOf(OfflineListItemsLambda(state))
        val list: List<Row> = currentItems(items)
        val size = list.size
        val contentType = OfflineItemsIndexedLookupLambda(list)
        val itemContent = OfflineItemsIndexedContentLambda(
            list,
            items,
            view
        )

        scope.items(
            size,
            null,
            contentType,
            ComposableLambdaImpl(-1091073711, true)
                .apply { update(itemContent) }
        )
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun currentItems(items: StateHolder<*>): List<Row> {
            // This is an unchecked cast: a value that is not a List fails here, while elements
            // that are not Rows fail only when they are read.
            return items.value as List<Row>
        }
    }
}
