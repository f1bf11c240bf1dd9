package com.prirero.android.spotmanmenu

internal class SpotManMenuRefreshAction(
    private val fragment: SpotManMenuComposeFragment,
) {
    /** A pull on the menu syncs the event. */
    operator fun invoke() {
        fragment.viewModel.sync()
    }
}
