/*
 * Writes each edited search string into holder.query, so the field's value on the next composition
 * comes from this state.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class TopBarTitleChange(private val holder: HomeFeedComposeFragment.BlocksListStateHolder) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(p1: String) {
        holder.query.value = p1
    }
}
