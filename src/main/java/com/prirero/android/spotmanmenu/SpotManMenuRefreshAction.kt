package com.prirero.android.spotmanmenu

import o.MarginSetter

internal class SpotManMenuRefreshAction(
    private val fragment: SpotManMenuComposeFragment,
) {
    /**
     * Each call passes the current time, truncated to Int, as the final argument.
     */
    operator fun invoke() {
        // Indirect call on the view model through the dispatcher
        MarginSetter.dispatch(
            arrayOf<Any?>(fragment.viewModel),
            -1739743515,
            1739743516,
            System.currentTimeMillis().toInt(),
        )
    }
}
