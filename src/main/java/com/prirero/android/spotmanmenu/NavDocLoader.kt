package com.prirero.android.spotmanmenu

import support.SpotManActions

class NavDocLoader(private val fragment: SpotManMenuComposeFragment) {
    fun load() {
        // Both values are read from the fragment at each call, not at construction.
        SpotManActions.loadNavDoc(fragment.viewModel, fragment.navDoc)
    }
}
