/*
 * Asks the NavController that owns the fragment to navigate up when invoked.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.navigation.fragment.NavHostFragment

internal class NavigateUpAction(private val fragment: UniversalCaptureFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
