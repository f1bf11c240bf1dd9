/*
 * Sends a write-a-post block tap to the fragment's view model.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

internal class WriteAPostBlockClick(private val fragment: HomeFeedComposeFragment, private val action: NavigationBarAction) : () -> Unit {
    override fun invoke() {
        // The action must also implement AppScriptInfo, or this cast throws.
        fragment.viewModel.onAction("write_a_post", "write_a_post", action as AppScriptInfo)
    }
}
