/*
 * Fills a lazy list with one item per title: the count is titles.size, keys are left null, content
 * types come from SessionItemKey, and each item is drawn by SessionGroupContent wrapped in a
 * RestartableLambda.
 */
package com.prirero.android.offline.sessiondetails

import kotlin.Unit
import kotlin.jvm.functions.Function1
import repackaged.LazyListScope
import repackaged.RestartableLambda

internal class SessionGroupItems(
    private val titles: List<String>,
    private val textColor: Long
) : Function1<LazyListScope, Unit> {
    override fun invoke(names: LazyListScope) {
        val contentType = SessionItemKey
        val size = titles.size
        val itemContentType = { index: Int -> contentType.invoke(titles[index]) }
        val groupContent = SessionGroupContent(
            titles = titles,
            textColor = textColor
        )
        val content = RestartableLambda(-632812321, true)
        content.update(groupContent)
        names.items(size,
            null,
            itemContentType,
            content
        )
    }
}
