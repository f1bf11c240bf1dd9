/*
 * Flips the search-expanded flag by reading the current value from searchExpanded and storing its
 * negation, so false becomes true and true becomes false on each call.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class TopBarToggle(private val searchExpanded: MutableState<Boolean>) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val expanded = !HomeFeedComposeFragment.isSearchExpanded(searchExpanded)
        HomeFeedComposeFragment.setSearchExpanded(searchExpanded, expanded)
    }
}
