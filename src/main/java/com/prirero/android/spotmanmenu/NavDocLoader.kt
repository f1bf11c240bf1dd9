/*
 * Passes the fragment's navDoc to its view model's updateNavDoc when load runs.
 */
package com.prirero.android.spotmanmenu

class NavDocLoader(private val fragment: SpotManMenuComposeFragment) {
    fun load() {
        fragment.viewModel.updateNavDoc(fragment.navDoc)
    }
}
