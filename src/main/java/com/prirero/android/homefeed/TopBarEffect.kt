/*
 * Builds a suspend block, run in a coroutine scope, that moves focus to the search field through
 * focusRequester when searchExpanded is true and does nothing while search is collapsed.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import o.FocusRequesterDefaults
import o.FocusRequesterRef

internal fun TopBarEffect(
    focusRequester: FocusRequesterRef,
    searchExpanded: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (HomeFeedComposeFragment.isSearchExpanded(searchExpanded)) {
        focusRequester.focusProperties(FocusRequesterDefaults.Default)
    }
}
