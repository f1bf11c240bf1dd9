/*
 * Builds rows from posts on the IO dispatcher, then gives them to the adapter and sets the badge
 * count.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import o.ConversationNavView

suspend fun ConversationNavFragment.loadRows(
    rows: MutableList<ConversationRowInfo>,
    posts: List<Map<String, Any>>,
    handler: CoroutineExceptionHandler,
) {
    withContext(Dispatchers.IO + handler) {
        // New rows are added after any rows already in the list, in post order.
        posts.mapTo(rows) { preCalculateRow(it) }
    }

    // This runs back on the caller's dispatcher after every row has been built.
    adapter.setList(rows)

    if (navView != null) {
        (navView as ConversationNavView).setBadgeCount(adapter.itemCount)
    }
}
