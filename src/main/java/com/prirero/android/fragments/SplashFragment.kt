/*
 * Shows the splash layout, then counts the stored events in a coroutine tied to the view lifecycle
 * and navigates away from the splash screen. Leaving the view sets the window background to white,
 * and the screen reports its name as "splash" through ViewNameProvider.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.Injection
import com.prirero.android.R
import com.prirero.android.eventlist.EventListFragment
import kotlinx.coroutines.launch
import o.ViewNameProvider

class SplashFragment : Fragment(R.layout.fragment_splash), ViewNameProvider {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Past the splash, as EventRemovalHandler.navigateHome decides: the activation landing page
        // while no event is installed, else the event list.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null count is treated as zero, which leads to the landing page.
            val eventCount = Injection.requireDatabase.dao().getEventsCount() ?: 0
            val navController = findNavController()
            // Navigates only while still on the splash destination, so it does not act if
            // navigation has already left the splash screen while the query ran.
            if (navController.currentDestination?.id == R.id.fragment_splash) {
                if (eventCount == 0) navController.navigate(R.id.to_fragment_landing)
                else navController.navigate(EventListFragment.navDirection(showBackIcon = false))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setBackgroundDrawableResource(android.R.color.white)
    }

    override fun getViewName(): String = "splash"
}
