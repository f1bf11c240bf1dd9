/*
 * Runs when the sync error dialog's action fires and returns the user to a starting screen. It
 * goes to the event list when an account exists and to the landing page otherwise.
 */
package com.prirero.android.fragments.sync

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import logging.ErrorLogger

private class ErrorDialogAction(private val hasAccount: Boolean,
                                private val fragment: SyncFragment) : () -> Unit {
    override fun invoke() {
        navigateToStart()
    }

    fun navigateToStart() {
        // Only hasAccount decides the destination.
        val directions = if (hasAccount) {
            EventListFragment.navDirection(false)
        } else {
            LandingPageFragment.navDirection()
        }

        // Navigation failures, for example when no NavController can be found for the fragment,
        // are logged instead of propagating out of the dialog callback.
        try {
            // Clears the whole nav graph from the back stack before navigating
            NavHostFragment.findNavController(fragment).navigate(directions,
                    NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build())
        } catch (ex: Exception) {
            ErrorLogger.logError(ex)
        }
    }
}
