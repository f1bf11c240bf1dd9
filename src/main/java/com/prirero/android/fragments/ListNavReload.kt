/*
 * Loads rows from the fragment's nav document into a list and rebuilds the list view from it,
 * showing the empty state when no row info results.
 */
package com.prirero.android.fragments

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import o.FlowSource
import o.NavDocSource
import o.reportError

internal suspend fun ListNavFragment.reloadRows(rows: List<Map<String, Any?>>) {
    // Upstream errors are reported and end the flow, while rows emitted before the failure are
    // still kept in the list.
    val items = FlowSource.fetchRows(NavDocSource(navDoc, rows))
        .catch { reportError(it) }
        .toList()

    navView.let { ls ->
        baseRowInfos?.clear()
        ls.adapter().clear()
        // Passes the previous flag and clears it, so only the first reload after the flag was set
        // sees true.
        addListSourceItems(items, firstLoad.getAndSet(false))
        onDsLoadFinished()
        ls.updateHead()
        // A null row info list counts as empty.
        if ((baseRowInfos ?: emptyList<BaseRowInfo<*>>()).isEmpty()) {
            ls.showEmptyState()
        } else {
            ls.hideEmptyState()
        }
    }
}
