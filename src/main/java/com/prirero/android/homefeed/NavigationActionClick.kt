package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.jvm.internal.Lambda

/** Runs the navigation bar action as "write_a_post_fab" when the button is clicked. */
internal class NavigationActionClick(
    private val fragment: HomeFeedComposeFragment,
    private val action: NavigationBarAction
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The same literal fills both first arguments; the cast throws if action is not an
        // AppScriptInfo.
        fragment.viewModel.handleAction("write_a_post_fab", "write_a_post_fab", action as AppScriptInfo)
    }
}
