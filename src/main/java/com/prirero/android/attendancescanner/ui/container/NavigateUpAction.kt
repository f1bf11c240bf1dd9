package com.prirero.android.attendancescanner.ui.container

import androidx.navigation.fragment.NavHostFragment

/**
 * Back action run on the fragment's navigation controller.
 */
internal class NavigateUpAction(private val fragment: SessionCheckInFragment) : () -> Unit {

    override fun invoke() {
        // The controller is looked up on each call, so the fragment must be hosted by a
        // NavHostFragment.
        NavHostFragment.findNavController(fragment).navigateUp()
    }

}
