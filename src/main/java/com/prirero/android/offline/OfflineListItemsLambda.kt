/*
 * Returns the list state's current items on every call, serving as the derived-state calculation.
 */
package com.prirero.android.offline

import common.ListState

internal class OfflineListItemsLambda(private val state: ListState) : Function0<Any?> {
    override fun invoke() = state.items
}
