/*
 * When invoked, asks the fragment's view model to open the "write_a_post" app script.
 * navigationAction must also be an AppScriptInfo, or the cast throws ClassCastException.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.Unit
import kotlin.jvm.functions.Function0

internal class WriteAPostBlockAction(
    private val fragment: HomeFeedComposeFragment,
    private val navigationAction: NavigationBarAction,
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.openAppScript(
            "write_a_post",
            "write_a_post",
            navigationAction as AppScriptInfo,
        )
    }
}
